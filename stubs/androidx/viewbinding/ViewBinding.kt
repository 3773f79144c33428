// Stand-in for androidx.viewbinding (not served here): the interface that every view-binding class implements.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
