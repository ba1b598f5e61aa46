/*
 * Stores a per-install user id and user details in a PreferencesStore and assembles them into a
 * User, reading the id once through a lazy property.
 */
package ads.delivery

import io.privonor.programmatic.api.shared.user.v1.User
import java.util.UUID

class UserPrefs internal constructor(internal val preferencesStore: PreferencesStore) {
    /**
     * Resolved on first access, so getUserId runs at most once per instance and may write a new id
     * then.
     */
    val cachedUserId: Lazy<String> = lazy { getUserId() }
    val randomId: Lazy<String> = lazy { UUID.randomUUID().toString() }

    fun buildUser(externalUserId: String?): User {
        // A missing year of birth becomes -1 and a missing gender null.
        return User(
            cachedUserId.value,
            preferencesStore.prefs.getInt("io.privonor.USER_YOB", -1),
            preferencesStore.prefs.getString("io.privonor.USER_GENDER", null),
            User.Ext(external_user_id = externalUserId),
        )
    }

    // Reads the stored user id, creating and persisting a new one on first use.
    fun getUserId(): String = preferencesStore.prefs.getString("io.privonor.USER_ID", null) ?: run {
        UUID.randomUUID().toString().apply { preferencesStore.put("io.privonor.USER_ID", this) }
    }

    fun setExternalUserId(userId: String?) {
        // Null or empty ids are ignored, keeping any stored value.
        if (userId.isNullOrEmpty()) {
            return
        }
        preferencesStore.put("io.privonor.EXTERNAL_USER_ID", userId)
    }

    fun getExternalUserId(): String? = preferencesStore.prefs.getString("io.privonor.EXTERNAL_USER_ID", null)
}
