/*
 * Drives a launcher's sliding app drawer: it loads installed apps into an alphabetically sorted
 * list with a letter side bar, launches an app on tap, and on long press either drags its icon out
 * or shows an add/uninstall/info menu. onSystemReady wires the panel, menu buttons and list, so it
 * must run before anything that touches drawer, appList or slidingPanel. One banner slot at the
 * top of the drawer is refilled on resume and on collapse. It holds a set-default-home prompt, a
 * rate-us prompt or a campaign/feed ad, each capped by per-type display counts. Setting the
 * default home is a two-step flow carried across onResume through pending flags and a stored
 * callback.
 */
package com.ss.arison

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.quicksidebar.QuickSideBarTipsView
import com.bigkoo.quicksidebar.QuickSideBarView
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.guide.overlay.GuideOverlay
import com.guide.overlay.shape.CircleShape
import com.guide.overlay.target.GuideTarget
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.arison.configs.SettingsConfig
import com.ss.arison.multiple.BaseThemePreviewLauncher
import com.ss.arison.multiple.IMultipleBridge
import com.ss.aris.open.util.Logger
import com.ss.common.ads.AdFactory
import com.ss.common.ads.AdItem
import com.ss.berris.IDialog
import com.ss.berris.analytics.Analytics
import com.ss.berris.ads.AdConfig
import com.ss.berris.home.WidgetUnlocker
import com.ss.berris.impl.AppFlags
import indi.shinado.piping.abstraction.TerminalHelper
import indi.shinado.piping.bridge.ICampaignBridge
import indi.shinado.piping.bridge.ITutorial
import indi.shinado.piping.pipes.impl.search.applications.ApplicationPipe
import indi.shinado.piping.pipes.system.AppInstallChangeEvent
import indi.shinado.piping.pipes.system.AppManager
import indi.shinado.piping.utils.WebsiteUtil
import java.util.Locale
import java.util.concurrent.Executors
import org.greenrobot.eventbus.Subscribe
import remoteconfig.RemoteConfigManager

/**
 * long tap => drag, or menu [add | uninstall | info]
 * short tap => launch
 */

abstract class BaseAppDrawerLauncher : BaseThemePreviewLauncher(), IAppDrawer, ITutorial {

    /**
     * Set while a feed ad request is in flight; loadAd ignores further calls until one of the ad
     * listener's methods clears it.
     */
    private var adLoading = false
    private var adDisplayed = false
    private var adHolder: AdItem? = null


    private var drawerShown = false
    private var slidingPanel: SlidingUpPanelLayout? = null
    private var drawerInfoView: View? = null
    private var menuAppGroup: ViewGroup? = null
    private var layoutInflater: LayoutInflater? = null

    private var drawer: View? = null
    private var appList: RecyclerView? = null

    private var rateUsPending = false
    private var pendingDefaultHome = false
    private var pendingHomeResult = false
    private var multipleHomeApps = false

    private var dragLayer: View? = null
    private var dragIcon: ImageView? = null

    /**
     * Holds the banner the slot last got: -1 before any, else bannerIndex or one of the type
     * constants below. onDrawerShown builds its display-count key from it.
     */
    private var bannerType = -1
    /**
     * Type used for the set-default-home banner; nothing in this class changes it, so it stays 0
     * and is checked against the display counts like the other types.
     */
    private var bannerIndex = 0
    private val typeRateUs = 1
    private val typeHomeApp = 2
    private val typeDrawer = 3
    private val typeExpanded = 4

    /**
     * Placement passed to AdConfig and to every ad tracker call made by this drawer.
     */
    private var adPosition
            = AdConfig.getDrawerPosition()

    /**
     * Maps each sort key (an upper-case letter or "*") to the index of its first app in the sorted
     * list. setupSideBar rebuilds it, and it is used both for side-bar jumps and for placing newly
     * installed apps.
     */
    private val letterSequences: HashMap<String, Int> = HashMap()
    /**
     * Event key and callback of the current set-default-home request, kept until onResume or the
     * guide dialog reports the result.
     */
    private var pendingKey = ""
    private var resultCallback: (Boolean) -> Unit = {}
    /**
     * A single background thread loads icons one at a time, so the adapter only touches
     * drawableCache from that thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val drawableCache: HashMap<String, Drawable> = HashMap()
    /**
     * Handler() binds to the looper of the thread that creates this object; icon results are
     * posted back through it.
     */
    private val handler = Handler()


    /**
     * Binds each row's label at once and its icon later; the row's tag records which Pipe it
     * currently shows, so a late icon can be dropped.
     */
    private val appAdapter = object :
        BaseQuickAdapter<Pipe, BaseViewHolder>(R.layout.item_drawer) {
        override fun convert(helper: BaseViewHolder, item: Pipe) {
            helper.setText(R.id.drawer_label, item.displayName)
            helper.itemView.tag = item

            // icons are loaded off the main thread and cached by executable
            executor.execute {
                // A cache hit skips item.iconDrawable; a miss loads the icon once and stores it
                // under the app's executable.
                var icon = drawableCache[item.executable]
                if(icon == null) {
                    icon = item.iconDrawable
                    drawableCache[item.executable] = icon
                }
                // The view must be changed on the main thread, so the result is posted back
                // through the handler; a holder rebound to another app meanwhile is left alone.
                handler.post {
                    if (helper.itemView.tag === item) helper.setImageDrawable(R.id.drawer_icon, icon)
                }
            }
        }
    }

    override fun onInitCreate() {
        super.onInitCreate()

        // Computed once at creation; later installs or removals do not update it.
        multipleHomeApps = hasMultipleHomeApps()
    }

    override fun onResume() {
        super.onResume()
        // First check after goSetDefaultHomeApp. On success the callback gets true; on failure the
        // guide dialog opens and the callback waits for its buttons.
        if (pendingDefaultHome) {
            pendingDefaultHome = false
            if (!isHomeLauncher()) {
                showSetDefaultHomeDialog()
            } else {
                trackEvent(pendingKey, "succeed")
                resultCallback(true)
            }
        }

        // Second check, armed by the dialog's retry button; this one always ends the request by
        // passing the outcome to the callback.
        if (pendingHomeResult) {
            pendingHomeResult = false
            val result = when {
                isHomeLauncher() -> {
                    trackEvent(pendingKey, "succeed2")
                    true
                }
                else -> {
                    trackEvent(pendingKey, "failed2")
                    false
                }
            }
            resultCallback(result)
        }

        // Passing true lets the campaign banners load only while the panel is expanded.
        updateBanner(true)
    }

    override fun onSystemReady() {
        super.onSystemReady()

        rateUsPending = !AppFlags.isVip()
                && configurations.isFirstTimeWith("rate_us")

        layoutInflater = LayoutInflater.from(that)

        slidingPanel = findViewById(R.id.slidingUpPanel)
        // Collapsing brings back the keyboard and refreshes the banner; a full expansion records
        // the banner display and may show the long-tap tutorial.
        slidingPanel?.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View?, slideOffset: Float) {

            }

            override fun onPanelStateChanged(
                panel: View?,
                previousState: SlidingUpPanelLayout.PanelState?,
                newState: SlidingUpPanelLayout.PanelState?
            ) {
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    showInputMethod(true)

                    onPanelCollapsed()
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    onDrawerShown()
                }
            }

        })

        drawer = findViewById(R.id.drawer)
        dragLayer = findViewById(R.id.drag_layer)
        dragIcon = findViewById<ImageView>(R.id.drag_icon)
        findViewById<SlidingUpPanelLayout?>(R.id.slidingUpPanel)?.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View?, slideOffset: Float) {
                // Scrim alpha grows with the slide: offset 0.5 gives 100 and offset 1.0 gives 200,
                // and the result is clamped to 0..255.
                val color = Math.max(0, Math.min(0xff, (slideOffset * 200).toInt()));
                try {
                    var c: Int = ColorUtils.setAlphaComponent(Color.BLACK, color)
                    drawer?.setBackgroundColor(c)
                } catch (ignored: Exception) {
                    drawer?.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            override fun onPanelStateChanged(
                panel: View?,
                previousState: SlidingUpPanelLayout.PanelState?,
                newState: SlidingUpPanelLayout.PanelState?
            ) {
            }
        })

        initMenuButtons()
        initAppList()
    }

    /**
     * Returns the upper-cased first letter of the searchable name, falling back to the display
     * name; e.g. "gmail" gives "G". Empty names and first characters outside A..Z, such as "3D
     * Maps", give "*".
     */
    private fun getSortKey(pipe: Pipe): String {

        var label = pipe.searchableName.toString()

        if (label.isEmpty()) {
            label = pipe.displayName
        }

        if (label.isEmpty()) {
            return "*"
        }

        var key = "" + label[0]
        key = key.uppercase(Locale.getDefault())

        // Compares the one-character key as a string; "*" sorts before "A", so those apps head the
        // list.
        if (key.compareTo("A") < 0 || "Z".compareTo(key) < 0) {
            key = "*"
        }

        return key
    }

    fun isMultipleHomeApps(): Boolean {
        return multipleHomeApps
    }

    private fun loadApps(): MutableList<Pipe> {
        // The pipe with id 2 must be an ApplicationPipe or the cast throws; the list it returns is
        // sorted in place.
        val list: MutableList<Pipe> = (pipeManager.getBasePipeById(2) as ApplicationPipe).all
        // Only the first letter is compared and the sort is stable, so apps that share a letter
        // keep the order the pipe gave them.
        list.sortWith(Comparator { o1, o2 ->
            getSortKey(o1).compareTo(getSortKey(o2))
        })
        return list
    }

    private fun onPanelCollapsed() {
        logStatus("collapsed. change banner")
        updateBanner(false)
    }

    private fun onDrawerShown() {
        Analytics.logEvent(that, "drawer", "show")

        // Records this display under the same key that isBannerAvailable checks against its
        // maximum.
        if (bannerType != -1) {
            val type = when (bannerType) {
                typeRateUs -> "RateUs"
                bannerIndex -> "homeApp2"
                else -> ""
            }
            trackEvent(type, "show")

            val key = RemoteConfigManager.Companion.getMaxDisplayDrawer() + bannerType
            logStatus("banner update: $bannerType")
            globalConfig.updateCampaignLastDisplayTime(key)
        }

        if (!multipleHomeApps) {
            // The long-tap tutorial is anchored on the icon of the first visible row; if no row or
            // icon is laid out yet, nothing is shown.
            if (globalConfig.isFirstTimeUsing("long_tap_to_add")) {
                val appList = appList!!

                val childAt = appList.getChildAt(0)

                val icon = childAt?.findViewById<View>(R.id.drawer_icon)

                if (icon != null) {

                    val width = (icon.width).toFloat()

                    val target = GuideTarget.Builder(this)
                        .setAnchor(icon)
                        .setShape(CircleShape(width))
                        .setTitle(getString(R.string.tutorial_long_tap_title))
                        .setDescription(Html.fromHtml(getString(R.string.tutorial_long_tap_content)))
                        .build()

                    GuideOverlay
                        .with(that)
                        .setOverlayColor(R.color.background)
                        .setDuration(200L)
                        .setInterpolator(DecelerateInterpolator(2.0f))
                        .setTargets(target)
                        .setCloseOnTouchOutside(true)
                        .start()
                }
            }
        }


    }

    /**
     * True when more than one activity answers the custom start action; a null result counts as
     * zero.
     */
    private fun hasMultipleHomeApps(): Boolean {
        val intent = Intent()
        intent.action = "com.ss.aris.start"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val homeInfoList: List<ResolveInfo>? = that.packageManager.queryIntentActivities(intent, 0)
        return homeInfoList?.size ?: 0 > 1
    }


    /**
     * Opens the drawer and hides the keyboard; the EXPANDED state then reaches onDrawerShown
     * through the panel listener.
     */
    override fun expandPanel() {
        slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        hideInputMethod(true)
    }


    /**
     * Without the drawer view nothing is wired. Otherwise the three buttons are bound and the
     * banner slot gets its first content.
     */
    private fun initMenuButtons() {
        drawer ?: return

        drawerInfoView = drawer!!.findViewById(R.id.drawer_info_layout)
        menuAppGroup = drawerInfoView!!.findViewById(R.id.menu_app_group)

        drawer!!.findViewById<View>(R.id.btn_themes).setOnClickListener {
            TerminalHelper.go(that, 2, 1048592)
        }

        drawer!!.findViewById<View>(R.id.btn_wallpaper).setOnClickListener {
            val wallpaperIntent = Intent(Intent.ACTION_SET_WALLPAPER)
            that.startActivity(Intent.createChooser(wallpaperIntent, "Select Wallpaper"))
        }

        drawer!!.findViewById<View>(R.id.btn_setting).setOnClickListener {
            TerminalHelper.go(
                that, null, 1,
                SettingsConfig().build(that, this, packageName),
                1048592
            )
        }
        updateBanner(false)
    }

    /**
     * Starts the set-default-home flow, whose outcome arrives in onResume once the user comes
     * back. A second call before then replaces the key and the callback.
     */
    override fun goSetDefaultHomeApp(key: String, then: (Boolean) -> Unit) {
        this.pendingKey = key
        pendingDefaultHome = true
        resultCallback = then
        WidgetUnlocker(that).start()
    }

    /**
     * Shown when the first check fails. Retry re-arms the check through pendingHomeResult, while
     * the negative button or a cancel report false right away.
     */
    private fun showSetDefaultHomeDialog() {
        trackEvent(pendingKey, "failed")

        val dialog = (that as IDialog).createDialog()
        dialog.setContentView(R.layout.dialog_set_default_home_guide)
        dialog.show()

        // The app name fills both placeholders of the message, which is then rendered as HTML.
        val string = that.getString(
            R.string.default_home_app_message,
            that.getString(R.string.app_name),
            that.getString(R.string.app_name)
        )

        dialog.findViewById<View>(R.id.message).let {
            val tv = it as TextView

            tv.text = Html.fromHtml(string)
        }

        dialog.findViewById<View>(R.id.btn_positive).setOnClickListener {
            trackEvent(pendingKey, "try2")
            WidgetUnlocker(that).start()
            pendingHomeResult = true
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.btn_negative).setOnClickListener {
            resultCallback(false)
            dialog.dismiss()
        }
        dialog.setOnCancelListener {
            resultCallback(false)
        }
    }

    fun getExecutor() = executor

    fun getDrawableCache() = drawableCache

    fun getHandler() = handler

    fun getBannerIndex() = bannerIndex

    /**
     * Flag 2 inserts the app and any other flag removes it; the list stays grouped by letter
     * without a full re-sort.
     */
    @Subscribe
    @SuppressLint("Range")
    fun onAppInstallChange(event: AppInstallChangeEvent) {
        val flag = event.flag
        val app = event.app

        if (flag == 2) {
            // Example: a new "Maps" has key "M". If no app starts with N or O and "P" begins at
            // index 12, the loop stops at "P" and inserts at 12, the end of the M group. A "*" app
            // lands before the first letter group.
            val label = getSortKey(app)

            var pos: Int = -1

            // insert at the first item of the nearest later letter that has apps, else at the end
            for (index in label[0].code + 1..'Z'.code) {
                val s = "" + index.toChar()

                val i = letterSequences[s]

                if (i != null) {
                    pos = i
                    break
                }
            }

            if (pos < 0) {
                pos = appAdapter.data.size
            }
            appAdapter.addData(pos, app)
        } else {
            appAdapter.remove(app)
        }
        // The side bar's jump indices follow the changed list.
        appList?.let { setupSideBar(it, appAdapter.data) }
    }

    /**
     * Resolves the HOME intent to its default handler and compares that package with this one; the
     * !! throws if nothing resolves.
     */
    fun isHomeLauncher(): Boolean {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        val homePackage: String =
            that.packageManager.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )!!.activityInfo.packageName
        Logger.d("HOME_INTENT_PKG", homePackage)
        return that.packageName == homePackage
    }

    /**
     * Hides the progress bar and fills the list on the calling thread. setupSideBar must follow
     * setupAppList so that letterSequences matches the adapter's data.
     */
    private fun initAppList() {
        drawer ?: return

        val loadingView: View = drawer!!.findViewById<View>(R.id.progressBar)
        loadingView.visibility = View.GONE

        val appList = loadApps()
        this.appList = drawer!!.findViewById(R.id.app_drawer)!!
        val rv = this.appList!!
        setupAppList(rv, appList)
        setupSideBar(rv, appList)
    }

    private fun hideDrawerInfo() {
        drawerShown = false
        drawerInfoView!!.visibility = View.GONE
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun showPopupAt(position: Int, view: View, event: MotionEvent) {
        val popup = PopupMenu(that, view.findViewById<View>(R.id.drawer_icon))
        popup.menuInflater.inflate(R.menu.menu_app_popup, popup.menu)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            val p = appAdapter.data[position]
            p?.let {
                when (item.itemId) {
                    R.id.add -> addAppToHome(it)
                    R.id.uninstall -> AppManager.uninstall(that, it.executable)
                    R.id.info -> AppManager.info(that, it.executable)
                }
            }
            false
        }
        popup.show()
    }

    /**
     * Hides the slot, then shows a loaded ad. Without an ad it shows a campaign whose callbacks
     * show or hide the slot; without ICampaignBridge the slot stays hidden.
     */
    private fun loadCampaignBanner(group: ViewGroup) {

        group.visibility = View.GONE
        // Snapshot of the banner type at request time, compared when the ad result arrives.
        val type = bannerType

        loadAd {
            // A banner chosen while the ad loaded keeps the slot.
            if (bannerType != type) return@loadAd
            if (it == null) {
                if (that is ICampaignBridge) {
                    (that as ICampaignBridge).displayCampaign(
                        group,
                        RemoteConfigManager.Companion.getCampaignAppDrawer(),
                        "drawer",
                        {
                            group.visibility = View.VISIBLE
                        },
                        {
                            group.visibility = View.GONE
                        }
                    )
                } else {
                    group.visibility = View.GONE
                }
            } else {
                group.visibility = View.VISIBLE
                displayAdInto(it, group)
            }
        }
    }

    private fun setupAppList(view: RecyclerView, appList: MutableList<Pipe>) {
        appAdapter.setNewData(appList)

        view.adapter = appAdapter
        view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Long press starts a drag when a drag layer exists and dragging is enabled, and otherwise
        // opens the popup; this launcher must implement IMultipleBridge or the cast throws. A tap
        // runs the app's pipe.
        view.addOnItemTouchListener(object : OnItemClickListener() {

            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int,
                event: MotionEvent
            ) {
                dragLayer?.let {
                    if (!(this@BaseAppDrawerLauncher as IMultipleBridge).isDragDisabled()) {
                        showDragIcon(appAdapter.data[position], event)
                        return
                    }
                }
                showPopupAt(position, view, event)
            }

            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                appAdapter.getItem(position)?.let {
                    it.startExecution()
                }
            }
        })
    }

    /**
     * Event names look like "T5_homeApp2_click" for key "homeApp2" and value "click".
     */
    fun trackEvent(key: String, value: String) {
        Analytics.logEvent(that, "T5_${key}_${value}")
    }

    /**
     * showDragIcon calls this on ACTION_UP. It hides the drag layer and gives the list a listener
     * that lets touches through again, ending the drag.
     */
    open fun onDragStart(pipe: Pipe, event: MotionEvent) {
        dragLayer!!.visibility = View.GONE

        appList!!.setOnTouchListener(NoOpTouchListener())
    }

    open fun onDragMove(event: MotionEvent) {
        moveDragIcon(event)
    }

    /**
     * Places the icon's top-left corner at the raw screen coordinates; dragIcon's layout params
     * must be RelativeLayout params or the cast throws.
     */
    open fun moveDragIcon(event: MotionEvent) {
        val params = dragIcon!!.layoutParams as RelativeLayout.LayoutParams
        params.leftMargin = event.rawX.toInt()
        params.topMargin = event.rawY.toInt()
        dragIcon!!.layoutParams = params
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showDragIcon(pipe: Pipe, event: MotionEvent) {
        val sliding = slidingPanel!!

        // A disabled panel does not change state, and then no drag starts.
        sliding.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        if (sliding.isEnabled) {
            dragLayer!!.visibility = View.VISIBLE
            dragIcon!!.setImageDrawable(pipe.iconDrawable)
            onDragMove(event)
            appList!!.setOnTouchListener { _, touchEvent ->
                logStatus("touch: $touchEvent")
                when (touchEvent.action) {
                    MotionEvent.ACTION_UP -> {
                        onDragStart(pipe, touchEvent)
                        slidingPanel!!.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                    }
                    MotionEvent.ACTION_MOVE -> {
                        moveDragIcon(touchEvent)
                    }
                }

                true
            }
        }
    }

    /**
     * Example: sorted keys [*, *, A, C, C] give letters [*, A, C] and the map *→0, A→2, C→3; this
     * relies on the list being grouped by key.
     */
    private fun setupSideBar(recyclerView: RecyclerView, appList: MutableList<Pipe>) {

        val quickSideBarView =
            drawer!!.findViewById<View?>(R.id.quickSideBarView) as QuickSideBarView
        val tipsView = drawer!!.findViewById<View?>(R.id.quickSideBarTipsView) as QuickSideBarTipsView

        val list: MutableList<String> = ArrayList()
        letterSequences.clear()
        var index = 0
        for (info in appList) {
            val label = getSortKey(info)
            if (!letterSequences.containsKey(label)) {
                list.add(label)
                letterSequences[label] = index
            }
            index++
        }
        quickSideBarView.setLetters(list)

        quickSideBarView.setOnQuickSideBarTouchListener(object : OnQuickSideBarTouchListener {
            // Letters missing from the map only update the tip text.
            override fun onLetterChanged(letter: String, position: Int, y: Float) {
                tipsView.setText(letter, position, y)
                if (letterSequences.containsKey(letter)) {
                    val pos = letterSequences[letter] ?: 0
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(pos, 0)
                }
            }

            override fun onLetterTouching(show: Boolean) {
                tipsView.visibility = if (show) View.VISIBLE else View.INVISIBLE
            }
        })
    }


    /**
     * Back closes the info panel first, then collapses an expanded drawer, and only otherwise
     * falls through to the base handler; true means the press was handled.
     */
    override fun onBackKeyPressed(): Boolean {
        if (drawerShown) {
            hideDrawerInfo()
            return true
        }

        if (slidingPanel?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            return true
        }

        return super.onBackKeyPressed()
    }

    /**
     * Calls callback with the loaded ad or null. When a request is already in flight or
     * hasAdFlag() is true, it returns without calling it, so the slot stays hidden.
     */
    private fun loadAd(callback: (AdItem?) -> Unit) {
        if (adLoading) return
        if (hasAdFlag()) return

        if (!AdConfig.isEnabled(adPosition)) {
            callback(null)
            return
        }

        adLoading = true
        adTracker().trackRequest(adPosition)
        logAds("loadFeedAd $adPosition")

        // Reset before each new request.
        adDisplayed = false
        adHolder = null

        val ad = AdFactory.createFeedAd()

        if (ad == null) {
            adLoading = false
            logAds("null")
            callback(null)
            return
        }
        logAds("init")
        ad.setup(that, AdConfig.getAdUnitId(that, adPosition))
        ad.setAdListener(object : AdItem.AdListener {
            override fun onAdLoaded(ad: AdItem?) {
                adLoading = false
                logAds("onAdLoaded:" + ad?.getSource())
                adTracker().trackLoaded(adPosition)
                // A loaded event that carries no ad clears the flag but makes no callback.
                if (ad != null) {
                    callback(ad)
                }
            }

            override fun onError(ad: AdItem?, error: String?) {
                adLoading = false
                callback(null)
                logAds("onError:$error")
                adTracker().trackError(adPosition, error ?: "NULL")
            }
        })
        ad.load()
    }

    private fun logAds(msg: String) {
        Logger.d("AppDrawerAds", msg)
    }

    private fun displayAdInto(ad: AdItem, group: ViewGroup) {

        // Skipped once the activity is destroyed, so a late ad adds no view and records no
        // impression.
        if (isDestroyed) {
            return
        }

        adTracker().trackImpression(adPosition)
        adDisplayed = true
        logAds("do display: $adPosition")


        val view = ad.createView(that, RemoteConfigManager().getConfigInt(RemoteConfigManager.Companion.getAdIdAppDrawer()))
        group.removeAllViews()
        group.addView(view)
    }

    /**
     * Picks one banner in priority order: set-default-home while this app is not the default home,
     * then the expanded campaign, then the rate-us prompt, then the drawer campaign. The campaign
     * branches need isCollapsed false or an expanded panel. When no branch fits, the slot keeps
     * its old content but is made visible.
     */
    private fun updateBanner(isCollapsed: Boolean) {
        drawer ?: return

        logAds("change banner: $isCollapsed")
        val bannerContainer = drawer!!.findViewById<ViewGroup>(R.id.drawer_banner)
        bannerContainer.visibility = View.VISIBLE

        if (!isHomeLauncher() && isBannerAvailable(bannerIndex)) {
            bannerType = bannerIndex
            val banner = LayoutInflater.from(that)
                .inflate(R.layout.drawer_banner_set_home, bannerContainer, false)
            banner.findViewById<View>(R.id.btn_positive).setOnClickListener {
                trackEvent("homeApp2", "click")
                goSetDefaultHomeApp("homeApp2", {})
            }

            // Dismiss only hides the container, and the next updateBanner makes it visible again.
            banner.findViewById<View>(R.id.btn_negative)
                .setOnClickListener(HideBannerClickListener(bannerContainer))
            bannerContainer.removeAllViews()
            bannerContainer.addView(banner)
        } else if (isBannerAvailable(typeExpanded) && (!isCollapsed
                    || slidingPanel?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED)
        ) {
            bannerType = typeExpanded

            bannerContainer.removeAllViews()
            loadCampaignBanner(bannerContainer)
        } else if (globalConfig.isFirstTimeWith("tutorial_rate_us") && isBannerAvailable(typeRateUs)) {
            bannerType = typeRateUs

            val banner = LayoutInflater.from(that)
                .inflate(R.layout.drawer_banner_rate_us, bannerContainer, false)
            // Both buttons call clearFirstTimeWith on the same flag that this branch's condition
            // checks.
            banner.findViewById<View>(R.id.btn_positive).setOnClickListener {
                Analytics.logEvent(that, "RateUs", "perfect")
                val url = "https://play.google.com/store/apps/details?id=" + that.packageName
                WebsiteUtil.start(that, url)
                globalConfig.clearFirstTimeWith("tutorial_rate_us")
            }
            banner.findViewById<View>(R.id.btn_negative).setOnClickListener {
                Analytics.logEvent(that, "RateUs", "bad")
                WebsiteUtil.sendEmail(
                    that,
                    "feedback@mail.example",
                    "Aris feedback",
                    ""
                )
                globalConfig.clearFirstTimeWith("tutorial_rate_us")
            }
            bannerContainer.removeAllViews()
            bannerContainer.addView(banner)
        } else if (!isCollapsed
            || slidingPanel?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED
        ) {
            bannerType = typeDrawer

            bannerContainer.removeAllViews()
            loadCampaignBanner(bannerContainer)
        }


    }


    /**
     * A type is available while its recorded display count is below the maximum from adsCounter
     * for the same key; e.g. a maximum of 3 with 3 displays gives false.
     */
    private fun isBannerAvailable(type: Int): Boolean {

        val key = RemoteConfigManager.Companion.getMaxDisplayDrawer() + type

        val maxTime = adsCounter().getMaxDisplayTimes(key)
        val curTime = globalConfig.getCampaignDisplayTimes(key)
        logStatus("isBannerAvailable: $type, $maxTime, $curTime")
        return maxTime > curTime
    }

    /**
     * Hides the whole banner container rather than removing the banner view.
     */
    class HideBannerClickListener(val parent: ViewGroup) : View.OnClickListener {
        override fun onClick(v: View?) {
            parent.visibility = View.GONE
        }
    }
}
