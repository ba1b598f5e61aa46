package app.ui.binding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * The views of layout privonor_bottom_sheet, looked up by BottomSheetActivity.inflateBottomSheet.
 */
class SheetBinding(
    val root: LinearLayout,
    val buttonConfigureAd: Button,
    val buttonReportAd: Button,
    val buttonSystemInfo: Button,
    val buttonWhySee: Button,
    val closeSheet: ImageView,
    val infoContainer: LinearLayout,
    val shield: ImageView,
    val spacer: FrameLayout,
)
