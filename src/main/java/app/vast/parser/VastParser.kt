package app.vast.parser

import app.error.SdkException
import app.media.model.MediaFile
import app.media.pick.XmlTextExtractor
import app.media.strategy.MediaPicker
import app.vast.model.AdUnit
import app.vast.model.VastAd
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * Reads a VAST document into a [VastAd], with [picker] choosing the media file to play.
 */
internal class VastParser(private val picker: MediaPicker) {

    /**
     * Throws on markup that is not well-formed XML, and when no playable media file is offered.
     */
    fun parse(adm: String): VastAd {
        val root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(InputSource(StringReader(adm))).documentElement

        val linear = root.elements("Linear").firstOrNull()
        val mediaFiles = linear?.elements("MediaFile").orEmpty().map {
            MediaFile(
                width = it.getAttribute("width").toIntOrNull() ?: 0,
                height = it.getAttribute("height").toIntOrNull() ?: 0,
                mimeType = it.getAttribute("type"),
                path = XmlTextExtractor.getText(it)
            )
        }
        val mediaFile = picker.select(mediaFiles) ?: throw SdkException("No playable media file in VAST")

        // Companions without an image or HTML resource are skipped.
        val companion = root.elements("Companion").map { element ->
            AdUnit(
                staticResource = element.text("StaticResource"),
                htmlResource = element.text("HTMLResource"),
                clickThrough = element.text("CompanionClickThrough"),
                trackingUrls = element.elements("Tracking").associate { it.getAttribute("event") to XmlTextExtractor.getText(it) }
            )
        }.firstOrNull { !it.isEmpty() }

        return VastAd(
            mediaFile = mediaFile,
            impressions = root.texts("Impression"),
            // Event names are kept upper case, as the player and the trackers compare them.
            trackingEvents = linear?.elements("Tracking").orEmpty()
                .groupBy({ it.getAttribute("event").uppercase() }, { XmlTextExtractor.getText(it) })
                .mapValues { (_, urls) -> urls.filter { it.isNotEmpty() } },
            clickThrough = linear?.text("ClickThrough"),
            clickTracking = linear?.texts("ClickTracking").orEmpty(),
            companion = companion
        )
    }

    /** Descendant elements named [tag], in document order. */
    private fun Element.elements(tag: String): List<Element> =
        getElementsByTagName(tag).let { nodes -> (0 until nodes.length).map { nodes.item(it) as Element } }

    /** Non-empty texts of the descendants named [tag]. */
    private fun Element.texts(tag: String): List<String> =
        elements(tag).map { XmlTextExtractor.getText(it) }.filter { it.isNotEmpty() }

    /** Text of the first descendant named [tag], or null when absent or empty. */
    private fun Element.text(tag: String): String? = texts(tag).firstOrNull()
}
