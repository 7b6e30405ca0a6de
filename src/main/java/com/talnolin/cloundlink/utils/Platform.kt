/*
 * Provides static helpers for running work on the main thread and for formatting names;
 * getFormatName returns any name without "*" unchanged.
 */
package com.talnolin.cloundlink.utils

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Platform {

    companion object {
        @JvmStatic
        fun runUi(run: Runnable) {
            // On the main thread the Runnable runs at once; otherwise it is queued to
            // Dispatchers.Main through GlobalScope, so runUi returns before it runs and the job is
            // tied to no lifecycle.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                run.run()
            } else {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        run.run()
                    }
                }
            }
        }

        fun getFormatName(name: String): String {
            var name = name
            if (!name.contains("*")) {
                return name
            }
            val arr = name.split("*".toRegex()).toTypedArray()
            if (arr.size > 1) {
                arr[arr.size - 1] = ""
            }
            name = ""
            for (i in arr.indices) {
                name += arr[i]
            }
            return name
        }
    }
}
