/*
 * Exercises AdminRepository directly, with no screen, against the ShopServer that AppTest starts
 * before each test. Each test signs in through ApiClient and TokenManager so that the repository's
 * calls carry a token. It then checks the Result values the repository returns and how failures
 * are split. HTTP error replies become ApiException with their status code. An unreachable server
 * or a reply with no body becomes NetworkException.
 */
package com.evmerix.app

import com.evmerix.app.data.TokenManager
import com.evmerix.app.data.model.AdminUserCreate
import com.evmerix.app.data.model.ExpenseCreate
import com.evmerix.app.data.model.LoginRequest
import com.evmerix.app.data.network.ApiClient
import com.evmerix.app.data.repository.AdminRepository
import com.evmerix.app.data.repository.ApiException
import com.evmerix.app.data.repository.NetworkException
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.InetSocketAddress

class AdminRepositoryTest : AppTest() {
    private val repo = AdminRepository()

    /**
     * Signs in through the raw API rather than the login screen and stores the returned tokens, so
     * later repository calls are authorised; the !! relies on the seeded admin account logging in.
     */
    private fun signInByApi() = TokenManager.saveTokens(await { ApiClient.api.login(LoginRequest("admin@shop.example", "admin123")) }.body()!!)

    @Test fun callsWithNoScreenWork() {
        signInByApi()
        // The server lists the distinct categories of its products, sorted, so this list follows
        // the seeded products.
        assertEquals(listOf("Aksesoris", "Pakaian", "Sepatu", "Tas"), await { repo.getCategories() }.getOrThrow())
        await { repo.createExpense(ExpenseCreate("Gaji", 500000.0, "Juni")) }.getOrThrow()
        val expenses = await { repo.getExpenses(category = "Gaji") }.getOrThrow()
        // The category is sent as an exact-match filter; among the seeded expenses and the one
        // just made, only this one matches "Gaji".
        assertEquals(listOf(500000.0), expenses.data.map { it.amount })
        await { repo.createAdminUser(AdminUserCreate("dewi@shop.example", "dewi123", "Dewi")) }.getOrThrow()
        // The server creates admin users active, and its search matches name or email
        // case-insensitively, so "dewi" finds exactly this one.
        assertTrue(await { repo.getAdminUsers(search = "dewi") }.getOrThrow().data.single().is_active)
    }

    @Test fun httpErrorsKeepTheirCode() {
        // With no token the server answers 401 with the detail "Not authenticated", and that text
        // ends up in the exception's message.
        val unsigned = await { repo.getDashboard() }.exceptionOrNull() as ApiException
        assertEquals(401, unsigned.code)
        assertTrue(unsigned.message!!.contains("Not authenticated"))
        signInByApi()
        assertEquals(404, (await { repo.getOrder("none") }.exceptionOrNull() as ApiException).code)
        // The server refuses an expense whose amount is zero or less with 422.
        assertEquals(422, (await { repo.createExpense(ExpenseCreate("Iklan", -5.0)) }.exceptionOrNull() as ApiException).code)
    }

    @Test fun noConnectionAndEmptyBodiesAreNetworkErrors() {
        // After closing, nothing listens at the base URL any more, so the call fails at the
        // connection.
        server.close()
        assertTrue(await { repo.getDashboard() }.exceptionOrNull() is NetworkException)

        val empty = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every path answers 204, and the length -1 tells HttpServer to send no body at all.
        empty.createContext("/") { it.sendResponseHeaders(204, -1); it.close() }
        empty.start()
        // Points the app's calls at the body-less server through the same property AppTest sets
        // for ShopServer.
        System.setProperty("evmerix.baseUrl", "http://${empty.address.hostString}:${empty.address.port}/")
        try {
            assertTrue(await { repo.getDashboard() }.exceptionOrNull() is NetworkException)
            // Logout alone takes an empty reply as success.
            assertTrue(await { repo.logout() }.getOrThrow().success)
        } finally {
            empty.stop(0)
        }
    }
}
