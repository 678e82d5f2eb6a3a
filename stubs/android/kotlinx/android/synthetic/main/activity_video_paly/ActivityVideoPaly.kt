// Stand-in for the kotlin-android-extensions synthetic view accessors (plugin gone from Kotlin 2):
// the view of layout activity_video_paly that VideoPlayActivty uses.
package kotlinx.android.synthetic.main.activity_video_paly

import android.app.Activity
import android.view.View
import com.nw.R

val Activity.videoplayer: View get() = findViewById<View>(R.id.videoplayer)!!
