package app.assets

import ads.delivery.PreferencesStore
import android.content.Context
import app.ads.adapter.base.metaDataString
import kotlin.reflect.KClass

/**
 * Reads the SDK hash from the shared preferences, or from the manifest meta-data until a load
 * stores it there.
 */
internal class SdkHashStorage(
    internal val context: Context,
    internal val preferences: PreferencesStore
) {

    companion object {
        private const val KEY_SDK_HASH = "io.privonor.programmatic.sdk.hash"
    }

    /**
     * Throws IllegalArgumentException when neither holds a hash, so callers never receive an empty
     * default.
     */
    val sdkHash: String
        get() {
            val sharedPreferences = preferences.prefs
            // Typed lookup of the stored value, resolved for String
            val type: KClass<*> = String::class
            // Because type is fixed to String::class, only the getString branch runs. The lookup
            // yields null when the key is absent.
            val value: String? = when (type) {
                String::class -> sharedPreferences.getString(KEY_SDK_HASH, null)
                Int::class -> sharedPreferences.getInt(KEY_SDK_HASH, -1) as String?
                Boolean::class -> sharedPreferences.getBoolean(KEY_SDK_HASH, false) as String?
                Float::class -> sharedPreferences.getFloat(KEY_SDK_HASH, -1.0f) as String?
                Long::class -> sharedPreferences.getLong(KEY_SDK_HASH, -1L) as String?
                Set::class -> sharedPreferences.getStringSet(KEY_SDK_HASH, LinkedHashSet<String>()) as String?
                else -> throw IllegalArgumentException("Unsupported type: ${String::class.simpleName}")
            }
            // A null value means the key was never written.
            return value
                ?: context.metaDataString(KEY_SDK_HASH)
                ?: throw IllegalArgumentException("SdkHash is missing")
        }
}
