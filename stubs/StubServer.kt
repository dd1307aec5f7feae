// Stand-in for the app's REST server (and for its SMS gateway, which here prints each OTP): a small
// in-memory server on this machine with the real checks of accounts, OTPs, profiles, locations and
// bookings. Not the production server; the tests and the README's start run it on localhost.
package stubs

import com.dorlevik.sevaapp.models.LocationModel
import com.dorlevik.sevaapp.models.LoginRequest
import com.dorlevik.sevaapp.models.LoginResponse
import com.dorlevik.sevaapp.models.OtpVerificationRequest
import com.dorlevik.sevaapp.models.OtpVerificationResponse
import com.dorlevik.sevaapp.models.ProfileResponse
import com.dorlevik.sevaapp.models.RegisterRequest
import com.dorlevik.sevaapp.models.RegisterResponse
import com.dorlevik.sevaapp.models.ResetPasswordRequest
import com.dorlevik.sevaapp.models.User
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID

class StubServer(port: Int = 0) {
    private class Fault(val status: Int, message: String) : Exception(message)
    private class Account(var user: User, var userName: String, var password: String)

    private val gson = Gson()
    private val random = SecureRandom()
    private val accounts = mutableMapOf<String, Account>()
    private val otps = mutableMapOf<String, String>()
    private val verifiedPhones = mutableSetOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** Every accepted booking, as posted. */
    val bookings = mutableListOf<JsonObject>()
    /** The last OTP "sent" to each phone, as the SMS would carry it. */
    val sentOtps = mutableMapOf<String, String>()
    val url get() = "http://127.0.0.1:${server.address.port}/api/"

    init {
        server.createContext("/api/") { exchange -> synchronized(this) { answer(exchange) } }
        server.start()
    }

    fun stop() = server.stop(0)

    fun user(uniqueId: String): User? = synchronized(this) { accounts[uniqueId]?.user }

    private fun answer(exchange: HttpExchange) {
        val (status, body) = try {
            val path = exchange.requestURI.rawPath.removePrefix("/api/").split('/').map { URLDecoder.decode(it, "UTF-8") }
            200 to route(exchange.requestMethod, path, exchange.requestBody.reader().readText())
        } catch (fault: Fault) {
            fault.status to mapOf("message" to fault.message)
        } catch (e: Exception) {
            400 to mapOf("message" to "Bad request: ${e.message}")
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: List<String>, body: String): Any = when {
        method == "POST" && path == listOf("login") -> login(gson.fromJson(body, LoginRequest::class.java))
        method == "POST" && path == listOf("register") -> register(gson.fromJson(body, RegisterRequest::class.java))
        method == "POST" && path == listOf("send-otp") -> sendOtp(gson.fromJson(body, JsonObject::class.java).get("phone1")?.asString)
        method == "POST" && path == listOf("verify-otp") -> verifyOtp(gson.fromJson(body, OtpVerificationRequest::class.java))
        method == "POST" && path == listOf("reset-password") -> resetPassword(gson.fromJson(body, ResetPasswordRequest::class.java))
        method == "POST" && path == listOf("bookings") -> book(gson.fromJson(body, JsonObject::class.java))
        path.size >= 2 && path[0] == "profile" -> profile(method, account(path[1]), path.drop(2), body)
        else -> throw Fault(404, "No such call: $method ${path.joinToString("/")}")
    }

    private fun login(request: LoginRequest): LoginResponse {
        val (uniqueId, account) = accounts.entries.firstOrNull { it.value.userName == request.user_name }?.toPair()
            ?.takeIf { it.second.password == request.password } ?: throw Fault(401, "Invalid user name or password")
        return LoginResponse("Login successful", uniqueId, UUID.randomUUID().toString(), "Bearer")
    }

    private fun register(request: RegisterRequest): RegisterResponse {
        with(request) {
            if (listOf(full_name, phone1, pinCode, user_name, password).any { it.isNullOrBlank() }) throw Fault(422, "All fields are required")
            if (password != password_confirmation) throw Fault(422, "Passwords do not match")
            if (accounts.values.any { it.userName == user_name }) throw Fault(422, "User name is already taken")
            if (accounts.values.any { it.user.phone1 == phone1 }) throw Fault(422, "Phone number is already registered")
            val uniqueId = UUID.randomUUID().toString()
            val user = User(full_name, phone1, pinCode, null, null, emptyList())
            accounts[uniqueId] = Account(user, user_name, password)
            return RegisterResponse("Registered successfully", uniqueId, user)
        }
    }

    private fun sendOtp(phone: String?): OtpVerificationResponse {
        if (phone == null || accounts.values.none { it.user.phone1 == phone }) throw Fault(404, "Phone number is not registered")
        val otp = "%04d".format(random.nextInt(10000))
        otps[phone] = otp
        sentOtps[phone] = otp
        println("SMS to $phone: your OTP is $otp")
        return OtpVerificationResponse("OTP sent", phone)
    }

    private fun verifyOtp(request: OtpVerificationRequest): OtpVerificationResponse {
        if (otps[request.phone1] == null || otps[request.phone1] != request.otp) throw Fault(422, "Invalid OTP")
        otps.remove(request.phone1)
        verifiedPhones += request.phone1
        return OtpVerificationResponse("OTP verified", request.phone1)
    }

    private fun resetPassword(request: ResetPasswordRequest): Map<String, String> {
        if (request.phone1 !in verifiedPhones) throw Fault(422, "Verify the OTP first")
        if (request.password.isNullOrEmpty() || request.password != request.password_confirmation) throw Fault(422, "Passwords do not match")
        accounts.values.first { it.user.phone1 == request.phone1 }.password = request.password
        verifiedPhones -= request.phone1
        return mapOf("message" to "Password reset successfully")
    }

    private fun account(uniqueId: String) = accounts[uniqueId] ?: throw Fault(404, "User not found")

    private fun profile(method: String, account: Account, rest: List<String>, body: String): ProfileResponse {
        val user = account.user
        val locations = user.locations.orEmpty()
        account.user = when {
            method == "GET" && rest.isEmpty() -> user
            method == "PUT" && rest.isEmpty() -> gson.fromJson(body, JsonObject::class.java).let {
                user.copy(city = it.get("city")?.asString, dob = it.get("dob")?.asString, pinCode = it.get("pinCode")?.asString ?: user.pinCode)
            }
            rest == listOf("locations") && method == "POST" -> gson.fromJson(body, LocationModel::class.java).let { new ->
                // One location per label: a new one replaces the old.
                user.copy(locations = locations.filter { it.label != new.label } + new)
            }
            rest.size == 2 && rest[0] == "locations" && (method == "PUT" || method == "DELETE") -> {
                if (locations.none { it.label == rest[1] }) throw Fault(404, "Location not found")
                val kept = locations.filter { it.label != rest[1] }
                if (method == "DELETE") user.copy(locations = kept) else gson.fromJson(body, LocationModel::class.java).let { new ->
                    user.copy(locations = kept.filter { it.label != new.label } + new)
                }
            }
            else -> throw Fault(404, "No such call: $method profile/${rest.joinToString("/")}")
        }
        return ProfileResponse("OK", account.user, account.user)
    }

    private fun book(booking: JsonObject): Map<String, String> {
        fun failed(message: String) = mapOf("status" to "failed", "message" to message)
        if (accounts[booking.get("unique_id")?.asString] == null) return failed("User not found")
        for (field in listOf("address", "latitude", "longitude", "city", "pincode")) {
            val value = booking.get(field)?.asString
            if (value.isNullOrBlank() || value.toDoubleOrNull() == 0.0) return failed("Missing $field")
        }
        bookings += booking
        return mapOf("status" to "success")
    }
}
