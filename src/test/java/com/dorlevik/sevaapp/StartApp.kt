/*
 * Prints the screen the app opens on. It starts a StubServer on the fixed port 8000 and follows
 * the launcher to the visible activity. It gives MainActivity a recording map, idles the looper
 * once and prints each visible text. visibleTexts walks the view tree depth first, skips hidden
 * subtrees, and takes a TextView's text or, when that is empty, its hint in brackets.
 */
package com.dorlevik.sevaapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorlevik.sevaapp.activities.MainActivity
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.MapStandIn
import stubs.StubServer

/**
 * The README's start: the server stand-in where the app's default base URL points, then the launcher
 * activity followed to the screen the user sees, whose visible texts are printed. Run by name only.
 */
class StartApp : AppTest() {
    override fun startServer() {
        server = StubServer(8000)
    }

    @Test
    fun start() {
        val screen = startApp()
        if (screen is MainActivity) MapStandIn.handTo(screen)
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${screen.javaClass.simpleName}")
        visibleTexts(screen.window.decorView).forEach { println(it) }
    }

    /** The texts a user sees in view, hints of empty fields in brackets. */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        view is TextView && !view.hint.isNullOrEmpty() -> listOf("[${view.hint}]")
        else -> emptyList()
    }
}
