/*
 * Wraps one private SharedPreferences file and writes single values into it, picking the typed
 * setter from the runtime type of the value.
 */
package ads.delivery

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.model.json.JsonModel

internal class PreferencesStore(private val context: Context) {

    /**
     * The file is only opened on the first read of prefs, not when the store is constructed.
     */
    private val prefsLazy: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(
            "privonor_programmatic_ref", Context.MODE_PRIVATE
        )
    }

    val prefs: SharedPreferences by prefsLazy

    fun put(key: String, data: Any?) {
        when (data) {
            is String -> prefs.edit { putString(key, data) }
            is Int -> prefs.edit { putInt(key, data) }
            is Boolean -> prefs.edit { putBoolean(key, data) }
            is Float -> prefs.edit { putFloat(key, data) }
            is Long -> prefs.edit { putLong(key, data) }
            is Set<*> -> prefs.edit { putStringSet(key, data as? Set<String>) }
            is JsonModel<*> -> prefs.edit { putString(key, data.toJsonString()) }
            else -> {
                // A null value also lands here and fails with Unsupported type: null, so put
                // cannot clear a key; remove does that.
                val simpleName = data?.javaClass?.simpleName
                throw IllegalArgumentException("Unsupported type: $simpleName")
            }
        }
    }

    fun remove(key: String) = prefs.edit { remove(key) }

}
