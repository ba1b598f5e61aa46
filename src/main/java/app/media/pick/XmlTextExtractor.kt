package app.media.pick

import org.w3c.dom.CharacterData
import org.w3c.dom.Node

@Suppress("ReturnCount", "LoopWithTooManyJumpStatements")
internal object XmlTextExtractor {

    /**
     * Extracts non-empty text content from a given XML node.
     * Usage:
     *      val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse("file.xml")
     *      val node = doc.getElementsByTagName("Value").item(0)
     *      val text = XmlTextExtractor.getText(node) // "hello"
     */
    fun getText(node: Node): String {
        val childNodes = node.childNodes
        val length = childNodes.length

        if (length > 0) {
            for (i in 0 until length) {
                // Every child is cast to CharacterData, so an element child throws
                // ClassCastException.
                val child = childNodes.item(i) as CharacterData

                val data = child.data.trim()
                if (data.isNullOrEmpty().not()) {
                    return data
                }

                // On the last child the trimmed text is returned even when blank, giving "". A
                // node without children also gives "".
                if (i + 1 == length) {
                    return data
                }
            }
        }
        return ""
    }
}
