package app.media.pick

import app.media.model.MediaFile
import java.util.Comparator
import kotlin.math.abs

/**
 * Orders media files by how close their area (width * height) is to [targetArea].
 */
internal class AreaComparator(val targetArea: Int) : Comparator<MediaFile> {

    override fun compare(file1: MediaFile, file2: MediaFile): Int {
        val a1 = file1.width * file1.height
        val a2 = file2.width * file2.height

        // Distance is absolute, so with target 100 the areas 90 and 110 both score 10 and compare
        // equal.
        val d1 = abs(a1 - targetArea)
        val d2 = abs(a2 - targetArea)

        return d1.compareTo(d2)
    }
}
