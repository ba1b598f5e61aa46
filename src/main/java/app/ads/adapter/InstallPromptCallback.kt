package app.ads.adapter

import ads.delivery.AdCacheManager
import app.assets.KeyBuilder
import app.model.json.InstallPromptModel
import io.privonor.programmatic.api.shared.placement.v1.Placement
import io.privonor.programmatic.api.third_party.iab.openrtb.v2.PrivonorExt

/**
 * Receives the local path of a downloaded install prompt template and stores it, with the
 * prompt's URL and parameters, where AdCacheManager.loadInstallPrompt reads it. A missing path
 * stores nothing.
 */
internal class InstallPromptCallback(
    private val prompt: PrivonorExt.InstallPrompt,
    private val adapter: MraidVastAdapter,
) : (Placement, String?) -> Unit {
    override fun invoke(placement: Placement, path: String?) {
        if (path.isNullOrEmpty()) return
        val key = KeyBuilder.installPromptKey(placement.id, placement.type.toString())
        val model = InstallPromptModel(prompt.template_url, path, prompt.params.orEmpty())
        AdCacheManager.cache[key] = model
        adapter.adCacheManager.preferencesStore.put(key, model)
    }
}
