// Stand-in for the kotlin-android-extensions synthetic view accessors (plugin gone from Kotlin 2):
// the view of layout fragment_h5_one that WebActivity uses.
package kotlinx.android.synthetic.main.fragment_h5_one

import android.app.Activity
import android.view.ViewGroup
import com.nw.R

val Activity.rl_web: ViewGroup get() = findViewById<ViewGroup>(R.id.rl_web)!!
