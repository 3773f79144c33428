// View bindings of the layouts in res/layout, one class a layout, written as the view-binding generator would
// write them: each exposes the views that the code uses.
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.google.android.ads.nativetemplates.TemplateView
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.R

/**
 * Binding of activity_detail. Each field is looked up once by id when the binding is created, so a
 * layout missing any of these ids makes construction throw.
 */
class ActivityDetailBinding(override val root: View) : ViewBinding {
    val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)
    val backgroundImage: ImageView = root.findViewById(R.id.backgroundImage)
    val overlay: View = root.findViewById(R.id.overlay)
    val adsView: FrameLayout = root.findViewById(R.id.adsView)
    val buttonBack: Button = root.findViewById(R.id.buttonBack)

    companion object {
        // inflateBinding looks up this static three-argument inflate by reflection. @JvmStatic
        // puts it on the class itself, which invoking it with a null receiver requires.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActivityDetailBinding(inflater.inflate(R.layout.activity_detail, parent, attachToParent))
    }
}

/**
 * Binding of activity_main2, used by MainActivity2: the search and settings buttons, the banner
 * and category lists, the two tab buttons and the two fragment containers.
 */
class ActivityMain2Binding(override val root: View) : ViewBinding {
    val buttonSearch: Button = root.findViewById(R.id.buttonSearch)
    val buttonSettings: Button = root.findViewById(R.id.buttonSettings)
    val bannerRecycler: RecyclerView = root.findViewById(R.id.bannerRecycler)
    val categoriesRecycler: RecyclerView = root.findViewById(R.id.categoriesRecycler)
    /**
     * The tabs are plain TextViews, and MainActivity2 marks the active one through isSelected.
     */
    val buttonRandom: TextView = root.findViewById(R.id.buttonRandom)
    val buttonPremium: TextView = root.findViewById(R.id.buttonPremium)
    /**
     * The fragment manager adds FragmentRandom and FragmentPremium into these two containers by
     * id, and showTab toggles their visibility.
     */
    val randomContainer: FrameLayout = root.findViewById(R.id.randomContainer)
    val premiumContainer: FrameLayout = root.findViewById(R.id.premiumContainer)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActivityMain2Binding(inflater.inflate(R.layout.activity_main2, parent, attachToParent))
    }
}

/**
 * Binding of activity_preview, exposing only the image view for the preview.
 */
class ActivityPreviewBinding(override val root: View) : ViewBinding {
    val previewImage: ImageView = root.findViewById(R.id.previewImage)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActivityPreviewBinding(inflater.inflate(R.layout.activity_preview, parent, attachToParent))
    }
}

/**
 * Binding of activity_preview_video, exposing only the video view.
 */
class ActivityPreviewVideoBinding(override val root: View) : ViewBinding {
    val videoView: VideoView = root.findViewById(R.id.videoView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActivityPreviewVideoBinding(inflater.inflate(R.layout.activity_preview_video, parent, attachToParent))
    }
}

/**
 * Binding of activity_search: an ad container, the back button, the query field, and a list inside
 * a refresh layout.
 */
class ActivitySearchBinding(override val root: View) : ViewBinding {
    val adsView: FrameLayout = root.findViewById(R.id.adsView)
    val buttonBack: Button = root.findViewById(R.id.buttonBack)
    val searchText: EditText = root.findViewById(R.id.searchText)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val swipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.swipeRefresh)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActivitySearchBinding(inflater.inflate(R.layout.activity_search, parent, attachToParent))
    }
}

/**
 * Binding of activity_set_wallpaper, used by ActivitySetWallpaper: the displayed image and the
 * back and set buttons.
 */
class ActivitySetWallpaperBinding(override val root: View) : ViewBinding {
    val image: ImageView = root.findViewById(R.id.image)
    val buttonBack: Button = root.findViewById(R.id.buttonBack)
    val buttonSet: Button = root.findViewById(R.id.buttonSet)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActivitySetWallpaperBinding(inflater.inflate(R.layout.activity_set_wallpaper, parent, attachToParent))
    }
}

/**
 * Binding of activity_settings: the toolbar, three text rows acting as buttons and one switch.
 */
class ActivitySettingsBinding(override val root: View) : ViewBinding {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val buttonPrivacy: TextView = root.findViewById(R.id.buttonPrivacy)
    val buttonMore: TextView = root.findViewById(R.id.buttonMore)
    val buttonRate: TextView = root.findViewById(R.id.buttonRate)
    val switchBackground: SwitchCompat = root.findViewById(R.id.switchBackground)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActivitySettingsBinding(inflater.inflate(R.layout.activity_settings, parent, attachToParent))
    }
}

/**
 * Binding of activity_splash, which exposes only its root; the inflate method still has to exist
 * for inflateBinding to find.
 */
class ActivitySplashBinding(override val root: View) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, parent, attachToParent))
    }
}

/**
 * Binding of activity_wallpaper_list, used by ActivityWallpaperList and its subclass. It holds the
 * back button, the title and the paged list.
 */
class ActivityWallpaperListBinding(override val root: View) : ViewBinding {
    val buttonBack: Button = root.findViewById(R.id.buttonBack)
    val title: TextView = root.findViewById(R.id.title)
    /**
     * The view with id list becomes the root of a FragmentBaseBinding. It must therefore itself be
     * a SwipeRefreshLayout that contains a view with id recyclerView.
     */
    val list = FragmentBaseBinding(root.findViewById(R.id.list))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActivityWallpaperListBinding(inflater.inflate(R.layout.activity_wallpaper_list, parent, attachToParent))
    }
}

/**
 * Binding of fragment_base: a SwipeRefreshLayout root around a RecyclerView, reused both by
 * fragments and inside activity_wallpaper_list.
 */
class FragmentBaseBinding(override val root: View) : ViewBinding {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    /**
     * This field is not found by id: the root itself is cast, so the cast throws if the layout's
     * root is any other type of view.
     */
    val swipeRefresh = root as SwipeRefreshLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentBaseBinding(inflater.inflate(R.layout.fragment_base, parent, attachToParent))
    }
}

/**
 * Binding of item_banner, one banner row with a title and an image.
 */
class ItemBannerBinding(override val root: View) : ViewBinding {
    val title: TextView = root.findViewById(R.id.title)
    val image: ImageView = root.findViewById(R.id.image)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemBannerBinding(inflater.inflate(R.layout.item_banner, parent, attachToParent))
    }
}

/**
 * Binding of item_categories, one category row with its image and name.
 */
class ItemCategoriesBinding(override val root: View) : ViewBinding {
    val categoriesImage: ImageView = root.findViewById(R.id.categoriesImage)
    val categoriesName: TextView = root.findViewById(R.id.categoriesName)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemCategoriesBinding(inflater.inflate(R.layout.item_categories, parent, attachToParent))
    }
}

/**
 * Binding of item_detail, one page of the detail pager. It holds the image, the premium label, the
 * play and hashtag controls, the apply, download and favourite buttons, and a rounded progress bar
 * inside its own layout.
 */
class ItemDetailBinding(override val root: View) : ViewBinding {
    val detailImage: ImageView = root.findViewById(R.id.detailImage)
    val wallpaperPremium: TextView = root.findViewById(R.id.wallpaperPremium)
    val buttonPlay: TextView = root.findViewById(R.id.buttonPlay)
    val TrayOfButton: LinearLayout = root.findViewById(R.id.TrayOfButton)
    val buttonHashtag: TextView = root.findViewById(R.id.buttonHashtag)
    val layoutPreview: TextView = root.findViewById(R.id.layoutPreview)
    val buttonApply: Button = root.findViewById(R.id.buttonApply)
    val buttonDownload: Button = root.findViewById(R.id.buttonDownload)
    val buttonFavourite: FrameLayout = root.findViewById(R.id.buttonFavourite)
    val ImageFavourite: ImageView = root.findViewById(R.id.ImageFavourite)
    val progressBar: RoundCornerProgressBar = root.findViewById(R.id.progressBar)
    val layoutProgress: FrameLayout = root.findViewById(R.id.layoutProgress)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemDetailBinding(inflater.inflate(R.layout.item_detail, parent, attachToParent))
    }
}

/**
 * Binding of item_native_detail, holding the native ad template view that the detail's ad rows
 * fill.
 */
class ItemNativeDetailBinding(override val root: View) : ViewBinding {
    val nativeAdsTemplate: TemplateView = root.findViewById(R.id.nativeAdsTemplate)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemNativeDetailBinding(inflater.inflate(R.layout.item_native_detail, parent, attachToParent))
    }
}

/**
 * Binding of item_native_list, exposing only its root.
 */
class ItemNativeListBinding(override val root: View) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemNativeListBinding(inflater.inflate(R.layout.item_native_list, parent, attachToParent))
    }
}

/**
 * Binding of item_wallpaper, one grid cell. It holds the image with its progress bar, the view
 * count and premium labels, and a card showing the wallpaper's type.
 */
class ItemWallpaperBinding(override val root: View) : ViewBinding {
    val wallpaperImage: ImageView = root.findViewById(R.id.wallpaperImage)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val wallpaperView: TextView = root.findViewById(R.id.wallpaperView)
    val wallpaperPremium: TextView = root.findViewById(R.id.wallpaperPremium)
    val cardType: CardView = root.findViewById(R.id.cardType)
    val wallpaperType: TextView = root.findViewById(R.id.wallpaperType)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemWallpaperBinding(inflater.inflate(R.layout.item_wallpaper, parent, attachToParent))
    }
}
