/*
 * Declares the shop's HTTP endpoints for Retrofit, grouped as auth, dashboard, orders, products,
 * users, finance, notifications and announcements. Every method is a suspend call that returns a
 * Response. An error status therefore comes back as a reply whose body is null, while a connection
 * or parse failure throws from the call. Paths have no leading slash, so they resolve under the
 * base URL, which ApiClient ends with exactly one slash. A null @Query argument is left out of the
 * URL. When ApiClient builds the implementation, each call carries the stored access token as a
 * bearer header.
 */
package com.evmerix.app.data.network

import com.evmerix.app.data.model.AdminUserCreate
import com.evmerix.app.data.model.AdminUserListResponse
import com.evmerix.app.data.model.CategoryListResponse
import com.evmerix.app.data.model.CustomerListResponse
import com.evmerix.app.data.model.DashboardStats
import com.evmerix.app.data.model.ExpenseCreate
import com.evmerix.app.data.model.ExpenseListResponse
import com.evmerix.app.data.model.FinanceSummary
import com.evmerix.app.data.model.LoginRequest
import com.evmerix.app.data.model.NotificationListResponse
import com.evmerix.app.data.model.Order
import com.evmerix.app.data.model.OrderListResponse
import com.evmerix.app.data.model.OrderUpdateStatus
import com.evmerix.app.data.model.Product
import com.evmerix.app.data.model.ProductCreate
import com.evmerix.app.data.model.ProductListResponse
import com.evmerix.app.data.model.ProductUpdate
import com.evmerix.app.data.model.SuccessResponse
import com.evmerix.app.data.model.TokenResponse
import com.evmerix.app.data.model.UserProfile
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The shop's REST API as the admin app calls it. */
interface EvmerixApi {
    // ==================== AUTH ====================
    @POST("api/auth/login")
    suspend fun login(@Body body: LoginRequest): Response<TokenResponse>

    /**
     * Returns the profile of the user whose token the request carries; the request has no body and
     * no parameters.
     */
    @GET("api/auth/me")
    suspend fun me(): Response<UserProfile>

    /**
     * Has no body, so the Authorization header is all that identifies the session; the tokens kept
     * in TokenManager stay until something clears them.
     */
    @POST("api/auth/logout")
    suspend fun logout(): Response<SuccessResponse>

    // ==================== DASHBOARD ====================
    @GET("api/admin/dashboard")
    suspend fun getDashboard(): Response<DashboardStats>

    // ==================== ORDERS ====================
    @GET("api/admin/orders")
    suspend fun getAdminOrders(
        @Query("status") status: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Response<OrderListResponse>

    /**
     * The id is URL-encoded into the path segment.
     */
    @GET("api/admin/orders/{id}")
    suspend fun getOrder(@Path("id") id: String): Response<Order>

    /**
     * The new status travels as an OrderUpdateStatus JSON body. The reply is only a
     * SuccessResponse, so a screen showing the order must load it again with getOrder to see the
     * change.
     */
    @PUT("api/admin/orders/{id}/status")
    suspend fun updateOrderStatus(@Path("id") id: String, @Body body: OrderUpdateStatus): Response<SuccessResponse>

    // ==================== PRODUCTS ====================
    @GET("api/admin/products")
    suspend fun getProducts(
        @Query("search") search: String?,
        @Query("category") category: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Response<ProductListResponse>

    /**
     * Loads one product by id; the id is URL-encoded into the path segment.
     */
    @GET("api/admin/products/{id}")
    suspend fun getProduct(@Path("id") id: String): Response<Product>

    /**
     * Unlike createAdminUser and createExpense, this returns the created Product, so the caller
     * gets its new id without another request.
     */
    @POST("api/admin/products")
    suspend fun createProduct(@Body body: ProductCreate): Response<Product>

    /**
     * A full PUT with a ProductUpdate body; the reply is the product as stored after the change.
     */
    @PUT("api/admin/products/{id}")
    suspend fun updateProduct(@Path("id") id: String, @Body body: ProductUpdate): Response<Product>

    /**
     * The reply carries no product, so a list that shows it has to drop the row or reload.
     */
    @DELETE("api/admin/products/{id}")
    suspend fun deleteProduct(@Path("id") id: String): Response<SuccessResponse>

    /**
     * Takes no parameters; the reply wraps the categories in a data list.
     */
    @GET("api/admin/categories")
    suspend fun getCategories(): Response<CategoryListResponse>

    // ==================== USERS ====================
    @GET("api/admin/customers")
    suspend fun getCustomers(@Query("page") page: Int, @Query("page_size") pageSize: Int): Response<CustomerListResponse>

    /**
     * is_active is the state to set, sent in the query as true or false; it is not a flip, so the
     * caller decides the new value.
     */
    @PATCH("api/admin/customers/{id}/active")
    suspend fun toggleCustomerActive(@Path("id") id: String, @Query("is_active") isActive: Boolean): Response<SuccessResponse>

    /**
     * Omitted arguments mean page 1, 20 per page and no role or search filter, because null
     * filters are left out of the query.
     */
    @GET("api/admin/users")
    suspend fun getAdminUsers(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
        @Query("role") role: String? = null,
        @Query("search") search: String? = null
    ): Response<AdminUserListResponse>

    /**
     * The reply is only a SuccessResponse, so the new user shows up only after the list is fetched
     * again.
     */
    @POST("api/admin/users")
    suspend fun createAdminUser(@Body body: AdminUserCreate): Response<SuccessResponse>

    /**
     * UsersViewModel passes the opposite of the user's current is_active, e.g. an active admin is
     * sent is_active=false.
     */
    @PATCH("api/admin/users/{id}/active")
    suspend fun toggleAdminActive(@Path("id") id: String, @Query("is_active") isActive: Boolean): Response<SuccessResponse>

    // ==================== FINANCE ====================
    @GET("api/admin/finance/summary")
    suspend fun getFinanceSummary(
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): Response<FinanceSummary>

    /**
     * Here page comes before category, unlike getProducts; a null category leaves the parameter
     * out of the URL.
     */
    @GET("api/admin/expenses")
    suspend fun getExpenses(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("category") category: String?
    ): Response<ExpenseListResponse>

    /**
     * The expense goes as a JSON body; the reply does not include the stored expense.
     */
    @POST("api/admin/expenses")
    suspend fun createExpense(@Body body: ExpenseCreate): Response<SuccessResponse>

    // ==================== NOTIFICATIONS ====================
    @GET("api/notifications")
    suspend fun getNotifications(@Query("page") page: Int): Response<NotificationListResponse>

    /**
     * Marks a single notification read; NotificationsFragment calls this only for unread ones.
     */
    @PUT("api/notifications/{id}/read")
    suspend fun markNotificationRead(@Path("id") id: String): Response<SuccessResponse>

    /**
     * Takes no id; it applies to the notifications of the token's user.
     */
    @PUT("api/notifications/read-all")
    suspend fun markAllNotificationsRead(): Response<SuccessResponse>

    // ==================== ANNOUNCEMENTS ====================
    @FormUrlEncoded
    @POST("api/admin/announcements")
    suspend fun sendAnnouncement(@Field("title") title: String, @Field("content") content: String): Response<SuccessResponse>
}
