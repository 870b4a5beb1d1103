/*
 * Wraps the admin endpoints of EvmerixApi in suspend calls that each yield a Result. Every method
 * takes the same path: it reads the api from ApiClient, makes one call, turns a non-2xx response
 * into ApiException with the status code and error body text, and otherwise unwraps the body.
 * safeCall then turns any thrown exception into a failure. The class keeps no state of its own,
 * and none of its methods has to be called before another.
 */
package com.evmerix.app.data.repository

import com.evmerix.app.data.model.AdminUserCreate
import com.evmerix.app.data.model.AdminUserListResponse
import com.evmerix.app.data.model.CustomerListResponse
import com.evmerix.app.data.model.DashboardStats
import com.evmerix.app.data.model.ExpenseCreate
import com.evmerix.app.data.model.ExpenseListResponse
import com.evmerix.app.data.model.FinanceSummary
import com.evmerix.app.data.model.NotificationListResponse
import com.evmerix.app.data.model.Order
import com.evmerix.app.data.model.OrderListResponse
import com.evmerix.app.data.model.OrderUpdateStatus
import com.evmerix.app.data.model.Product
import com.evmerix.app.data.model.ProductCreate
import com.evmerix.app.data.model.ProductListResponse
import com.evmerix.app.data.model.ProductUpdate
import com.evmerix.app.data.model.SuccessResponse
import com.evmerix.app.data.model.UserProfile
import com.evmerix.app.data.network.ApiClient
import com.evmerix.app.data.network.EvmerixApi
import kotlinx.coroutines.CancellationException

/**
 * Each method returns a Result and does not throw, except that a cancelled caller's cancellation
 * passes on. HTTP errors arrive as ApiException. Any other exception, including a missing success
 * body, arrives as NetworkException.
 */
class AdminRepository {

    /**
     * This is a getter, so each call reads ApiClient.api again. If ApiClient replaces its
     * instance, the next call uses the new one.
     */
    private val api: EvmerixApi get() = ApiClient.api

    // ==================== DASHBOARD ====================
    suspend fun getDashboard(): Result<DashboardStats> = safeCall {
        // The dashboard fetch takes no arguments, so its result depends only on what the server
        // returns to the current api instance.
        val resp = api.getDashboard()
        // isSuccessful is true only for codes 200 to 299. A 404, for example, becomes
        // ApiException(404, text), and that text is null when the server sent no error body.
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        // On a 2xx with no body, such as a 204, the !! throws NullPointerException, and safeCall
        // reports it as NetworkException.
        resp.body()!!
    }

    // ==================== ORDERS ====================
    suspend fun getOrders(status: String? = null, page: Int = 1, pageSize: Int = 20): Result<OrderListResponse> = safeCall {
        // The defaults page 1 and pageSize 20 are always sent explicitly, and status is passed on
        // unchanged, null included.
        val resp = api.getAdminOrders(status, page, pageSize)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun getOrder(id: String): Result<Order> = safeCall {
        val resp = api.getOrder(id)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun updateOrderStatus(id: String, status: String, notes: String? = null): Result<SuccessResponse> = safeCall {
        // status and notes travel together in one OrderUpdateStatus body. notes may be null, and
        // status is not checked here.
        val resp = api.updateOrderStatus(id, OrderUpdateStatus(status, notes))
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    // ==================== PRODUCTS ====================
    suspend fun getProducts(search: String? = null, category: String? = null, page: Int = 1, pageSize: Int = 20): Result<ProductListResponse> = safeCall {
        // search and category are passed through as given, so the server alone decides how null or
        // empty values filter the list.
        val resp = api.getProducts(search, category, page, pageSize)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun getProduct(id: String): Result<Product> = safeCall {
        val resp = api.getProduct(id)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun createProduct(data: ProductCreate): Result<Product> = safeCall {
        val resp = api.createProduct(data)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun updateProduct(id: String, data: ProductUpdate): Result<Product> = safeCall {
        val resp = api.updateProduct(id, data)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun deleteProduct(id: String): Result<SuccessResponse> = safeCall {
        val resp = api.deleteProduct(id)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun getCategories(): Result<List<String>> = safeCall {
        val resp = api.getCategories()
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        // Only the data field of the body reaches the caller, so the wrapper object is dropped. An
        // empty body still fails at the !!.
        resp.body()!!.data
    }

    // ==================== USERS ====================
    suspend fun getCustomers(page: Int = 1, pageSize: Int = 20): Result<CustomerListResponse> = safeCall {
        val resp = api.getCustomers(page, pageSize)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun toggleCustomerActive(id: String, isActive: Boolean): Result<SuccessResponse> = safeCall {
        // The caller supplies the target isActive value. This method does not read the current
        // state, so sending the same value twice just repeats the request.
        val resp = api.toggleCustomerActive(id, isActive)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun getAdminUsers(page: Int = 1, role: String? = null, search: String? = null): Result<AdminUserListResponse> = safeCall {
        // Only page, role and search are passed, so page size is whatever EvmerixApi declares by
        // default.
        val resp = api.getAdminUsers(page, role = role, search = search)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun createAdminUser(data: AdminUserCreate): Result<SuccessResponse> = safeCall {
        val resp = api.createAdminUser(data)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    /**
     * This works like toggleCustomerActive but goes through the admin-user endpoint.
     */
    suspend fun toggleAdminActive(id: String, isActive: Boolean): Result<SuccessResponse> = safeCall {
        val resp = api.toggleAdminActive(id, isActive)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    // ==================== FINANCE ====================
    suspend fun getFinanceSummary(startDate: String? = null, endDate: String? = null): Result<FinanceSummary> = safeCall {
        // The date strings go through unchanged with no format check, so a bad value only fails if
        // the server rejects it.
        val resp = api.getFinanceSummary(startDate, endDate)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun getExpenses(page: Int = 1, pageSize: Int = 20, category: String? = null): Result<ExpenseListResponse> = safeCall {
        // The argument order here is page, pageSize, category, which differs from getProducts,
        // where the filters come first.
        val resp = api.getExpenses(page, pageSize, category)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun createExpense(data: ExpenseCreate): Result<SuccessResponse> = safeCall {
        val resp = api.createExpense(data)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    // ==================== NOTIFICATIONS ====================
    suspend fun getNotifications(page: Int = 1): Result<NotificationListResponse> = safeCall {
        val resp = api.getNotifications(page)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun markNotificationRead(id: String): Result<SuccessResponse> = safeCall {
        val resp = api.markNotificationRead(id)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun markAllRead(): Result<SuccessResponse> = safeCall {
        // markAllRead calls markAllNotificationsRead. It takes no id and applies to whatever the
        // server counts as the user's notifications.
        val resp = api.markAllNotificationsRead()
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    // ==================== PROFILE ====================
    suspend fun getProfile(): Result<UserProfile> = safeCall {
        // The profile comes from api.me(), so it describes whichever session the api instance
        // carries.
        val resp = api.me()
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    suspend fun logout(): Result<SuccessResponse> = safeCall {
        val resp = api.logout()
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        // Unlike the other methods, a 2xx with no body succeeds here with SuccessResponse(true,
        // null), so a 204 from logout counts as success instead of a NetworkException.
        resp.body() ?: SuccessResponse(true, null)
    }

    // ==================== ANNOUNCEMENTS ====================
    suspend fun sendAnnouncement(title: String, content: String): Result<SuccessResponse> = safeCall {
        // title and content are sent as separate arguments instead of one request object.
        val resp = api.sendAnnouncement(title, content)
        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
        resp.body()!!
    }

    /**
     * Because the function is inline, block is placed inside the suspend caller, which is what
     * lets it call suspend api methods.
     */
    private inline fun <T> safeCall(block: () -> T): Result<T> {
        return try {
            Result.success(block())
        } catch (e: ApiException) {
            // ApiException is caught first, so it comes back as is and keeps its status code
            // instead of being wrapped in NetworkException.
            Result.failure(e)
        } catch (e: CancellationException) {
            // A cancelled caller stops here instead of going on with a failure.
            throw e
        } catch (e: Exception) {
            // Only the message survives; the original type and cause are not kept. For example, an
            // exception with message "timeout" becomes NetworkException("timeout"), and one with a
            // null message becomes NetworkException("Unknown error"). CancellationException is
            // handled earlier because it is itself an Exception. Throwables that are not
            // Exceptions, such as Errors, are not caught here and still propagate.
            Result.failure(NetworkException(e.message ?: "Unknown error"))
        }
    }
}
