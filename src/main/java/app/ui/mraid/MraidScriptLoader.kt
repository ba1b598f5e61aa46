/*
 * Reads the raw mraid resource as UTF-8 text. It strips leading whitespace from each line, then
 * removes whole-line comments.
 */
package app.ui.mraid

import android.content.Context
import io.privonor.programmatic.R

class MraidScriptLoader {
    fun loadMraidScript(context: Context): String {
        val stream = context.resources.openRawResource(R.raw.mraid)
        return stream.use {
            val bytes = ByteArray(it.available())
            it.read(bytes)
            // Indentation is stripped first so that indented comment lines begin with // and the
            // second pattern can remove them.
            String(bytes, Charsets.UTF_8)
                .replace(Regex("(?m)^\\s+"), "")
                .replace(Regex("(?m)^//.*(?=\\n)"), "")
        }
    }
}
