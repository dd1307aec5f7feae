/*
 * Base class for the Robolectric tests. Each test gets its own StubServer, and its URL is written
 * into RetrofitClient.baseUrl before the test body runs; the server is stopped afterwards. Helpers
 * drive the app as a user would. startApp seeds the session and builds MainActivity. followFrom
 * walks the chain of activities each one starts. The view extensions type and click by id.
 * waitUntil pumps the main looper so that callbacks for server answers posted there get to run,
 * and sweetAlert uses it to read the dialog once it shows.
 */
package com.dorlevik.sevaapp

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dorlevik.sevaapp.activities.MainActivity
import com.dorlevik.sevaapp.api.RetrofitClient
import com.dorlevik.sevaapp.models.RegisterRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServer

/** Runs the app in Robolectric against a fresh server stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer
    val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The AppPrefs preferences file: startApp writes the session id into it, and tests read back
     * what the app stored there.
     */
    val session get() = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

    @Before
    open fun startServer() {
        server = StubServer()
        // Set before any activity is built, so the app's calls are aimed at this test's server.
        RetrofitClient.baseUrl = server.url
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper until condition holds: the server's answers arrive on it. */
    fun waitUntil(condition: () -> Boolean) {
        // The wait fails with an IllegalStateException after ten seconds instead of hanging the
        // run.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out waiting" }
            // Idling runs whatever is queued on the main looper. The short sleep then gives the
            // server's threads time to answer before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Registers through the server's own register call and returns the new unique_id. */
    fun register(fullName: String, userName: String, phone: String, password: String = "secret1"): String =
        RetrofitClient.api.register(RegisterRequest(fullName, phone, "440010", userName, password, password))
            .execute().body()!!.unique_id

    /** Starts the app as its launcher does, with uniqueId as the stored session if given. */
    fun startApp(uniqueId: String? = null): Activity {
        // commit writes synchronously, so the id is stored before MainActivity is set up and reads
        // it.
        if (uniqueId != null) session.edit().putString("unique_id", uniqueId).commit()
        return followFrom(Robolectric.buildActivity(MainActivity::class.java).setup().get())
    }

    /** The activity that activity (or what it opens, and so on) leads to: the one the user sees. */
    fun followFrom(activity: Activity): Activity {
        var current = activity
        while (true) {
            // The walk stops at the first activity that started nothing. nextStartedActivity also
            // removes the intent it returns, so each intent is followed only once.
            val intent = shadowOf(current).nextStartedActivity ?: return current
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // setup runs create, start and resume. The new activity may itself start another,
            // which the next pass of the loop follows.
            current = Robolectric.buildActivity(type, intent).setup().get()
        }
    }

    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    fun Activity.type(id: Int, text: String) = view<TextView>(id).setText(text)

    fun Activity.click(id: Int) = view<View>(id).performClick()

    /** The SweetAlertDialog on top once one shows, and its content text. */
    fun sweetAlert(): Pair<SweetAlertDialog, String> {
        // Dialogs of other kinds are ignored, so an earlier bottom sheet or AlertDialog does not
        // end the wait.
        waitUntil { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        return dialog to dialog.findViewById<TextView>(cn.pedant.SweetAlert.R.id.content_text)!!.text.toString()
    }
}
