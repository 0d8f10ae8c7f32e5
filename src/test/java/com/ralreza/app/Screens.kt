package com.ralreza.app

import android.os.Looper
import com.ralreza.app.ui.MainActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.ScreenNode

/** Starts the program as the host does: the application, then MainActivity. */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Runs the main thread until [done] holds for the screen (background work included), or fails. */
fun MainActivity.await(what: String = "the screen", done: (ScreenNode) -> Boolean = { true }): ScreenNode {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done(composer.screen)) return composer.screen
        if (System.currentTimeMillis() > end) fail("$what never showed:\n" + composer.screen.dump())
        Thread.sleep(10)
    }
}

fun MainActivity.shows(text: String) = await(text) { text in it.texts() }

fun MainActivity.click(text: String) {
    shows(text).clickable(text)!!.onClick!!.invoke()
    await()
}

fun MainActivity.type(label: String, text: String) {
    await(label) { it.find("field", label) != null }.find("field", label)!!.onValueChange!!.invoke(text)
    await()
}
