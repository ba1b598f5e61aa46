/*
 * Describes the operating system. The name is fixed to "Android", version and build come from the
 * platform Build constants, the kernel version comes from a JVM property, and root status comes
 * from the provider, all read once at construction. Strings are written only when non-blank, and
 * rooted only when non-null. Parsing is unsupported.
 */
package app.analytics.event

import android.os.Build
import app.model.json.JsonAdapter
import app.model.json.JsonModel
import org.json.JSONException
import org.json.JSONObject

class Os(provider: DataProvider) : JsonModel<Os>(adapter) {
    companion object {
        val adapter = object : JsonAdapter<Os> {
            override fun toJson(value: Os) = JSONObject().also {
                value.name?.let { name ->
                    if (name.isNotBlank()) {
                        it.put("name", name)
                    }
                }
                value.version?.let { version ->
                    if (version.isNotBlank()) {
                        it.put("version", version)
                    }
                }
                value.build?.let { build ->
                    if (build.isNotBlank()) {
                        it.put("build", build)
                    }
                }
                value.kernelVersion?.let { kernelVersion ->
                    if (kernelVersion.isNotBlank()) {
                        it.put("kernel_version", kernelVersion)
                    }
                }
                // rooted has no blank check, so a false value is still written.
                value.rooted?.let { root ->
                    it.put("rooted", root)
                }
            }

            override fun fromJson(json: JSONObject?) = throw JSONException("Unsupported")
        }

        // The kernel version is taken from the JVM property; unreadable values are left out.
        private fun getKernelVersion(): String? = try {
            // getProperty returns null for an unset key, and the adapter's null check skips it in
            // the same way as a caught failure.
            System.getProperty("os.version")
        } catch (e: Exception) {
            null
        }
    }

    val name = "Android"
    val version = Build.VERSION.RELEASE
    val build = Build.ID
    val kernelVersion = getKernelVersion()
    val rooted = provider.isRooted
}
