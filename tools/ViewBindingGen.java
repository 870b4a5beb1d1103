// Build step: generates the view binding classes (com.evmerix.app.databinding.*) from the layouts,
// with the generator that the usual Android build uses. Arguments: the res folder, the target folder.
import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.writer.JavaFileWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public class ViewBindingGen {
    public static void main(String[] args) throws Exception {
        String pkg = "com.evmerix.app";
        // args[0] is the res folder and args[1] the target folder; work keeps the generator's
        // intermediate files apart from the emitted sources.
        File res = new File(args[0]), work = new File(args[1], "viewbinding");
        File out = new File(args[1], "generated-sources/binding");
        JavaFileWriter writer = new JavaFileWriter() {
            @Override public void writeToFile(String name, String contents) {
                // Dotted class names become paths, so com.evmerix.app.databinding.X is written to
                // generated-sources/binding/com/evmerix/app/databinding/X.java.
                File f = new File(out, name.replace('.', '/') + ".java");
                try {
                    // Package folders may not exist yet, so they are created before each write.
                    f.getParentFile().mkdirs();
                    Files.writeString(f.toPath(), contents);
                } catch (IOException e) {
                    // writeToFile cannot declare IOException, so a failed write stops the build as
                    // an unchecked exception.
                    throw new RuntimeException(e);
                }
            }
            // Delete requests are ignored, so files from earlier runs stay in place.
            @Override public void deleteFile(String name) { }
        };
        File info = new File(work, "info");
        new File(work, "log").mkdirs();
        LayoutXmlProcessor processor = new LayoutXmlProcessor(pkg, writer, f -> f, true);
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, res, new File(work, "stripped")), true, false);
        // This runs after processResources because it writes out what that step collected;
        // BaseDataBinder then reads it back from info.
        processor.writeLayoutInfoFiles(info);
        LayoutInfoInput.Args input = new LayoutInfoInput.Args(List.of(), List.of(), info, List.of(),
                new File(work, "artifact"), new File(work, "log"), pkg, false, new File(work, "v1"), true, true, false);
        // generateAll passes each generated class to writer above.
        new BaseDataBinder(new LayoutInfoInput(input), (a, b) -> pkg).generateAll(writer);
    }
}
