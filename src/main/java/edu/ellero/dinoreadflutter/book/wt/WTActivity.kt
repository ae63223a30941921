/*
 * Runs a camera-based book recognition screen: a camera preview inside a scaled background frame,
 * a no-book, downloading or reading panel, book details, and play, pause and replay controls.
 * Recognition runs through the WTManager singleton. This activity registers with it as result and
 * status listener in onCreate and releases it in onDestroy. The camera opens only after the
 * preview surface reports creation, which sets mSurfaceCreateFlag and hands the holder to
 * mCameraCtrl. Play state lives in ivPlayCtrl's tag (null, TAG_PLAY, TAG_RESUMED or TAG_PAUSED)
 * and is copied into WTManager.playStatus on user actions.
 */
package edu.ellero.dinoreadflutter.book.wt

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.PowerManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import com.dravaren.basesdk.VTBaseSDKManager
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity
import com.dravaren.basesdk.service.basecloud.entity.BookResourceLibraryInfoEntity
import com.dravaren.vtbrsdk.audio.VTAudioCtrl
import com.dravaren.vtbrsdk.model.VTBRBookDataModel

import edu.ellero.dinoreadflutter.book.wt.manager.WTManager
import edu.ellero.dinoreadflutter.book.wt.preview.VTCameraPreview
import edu.ellero.dinoreadflutter.utils.NetworkMonitor
import edu.ellero.dinoreadflutter.view.ratio.AspectRatioImageView
import edu.ellero.phone.dinoread.R

import network.RequestManager

import audio.AudioRes

import edu.ellero.dinoreadflutter.book.wt.listener.IResultListener
import edu.ellero.dinoreadflutter.book.wt.listener.IStatusListener
import edu.ellero.dinoreadflutter.book.wt.listener.ITipsListener

import edu.ellero.dinoreadflutter.book.wt.preview.VTCameraCtrl

import app.util2.ClickGuard
import utils.DisplayUtils
import app.util2.ImageLoader
import app.util2.LogUtil
import app.util2.NetworkSignalView
import app.util2.WindowUtils

class WTActivity : AppCompatActivity(), IStatusListener, IResultListener, ITipsListener, View.OnClickListener {

    private val TAG = WTActivity::class.java.simpleName

    /**
     * Declared but not assigned anywhere in this class, so reading it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var networkMonitor: NetworkMonitor

    /**
     * Created in initView after ivSignalType and tvTransmissionTime are bound, and fed by the
     * round-trip listener set up in showSignalState.
     */
    private var mSignalState: NetworkSignalView? = null

    private lateinit var vtcPreview: VTCameraPreview

    private lateinit var llNoBookState: LinearLayout

    private lateinit var llDownloadState: LinearLayout

    private lateinit var llReadState: LinearLayout

    private lateinit var pbDownloadProgress: ProgressBar

    private lateinit var tvBookName: AppCompatTextView

    private lateinit var tvAuthor: AppCompatTextView

    private lateinit var tvPublisher: AppCompatTextView

    private lateinit var ivCoverImage: AspectRatioImageView

    private lateinit var tvTransmissionTime: TextView

    private lateinit var ivSignalType: ImageView

    private lateinit var imageBack: ImageView

    private lateinit var ivPreViewBg: ImageView

    private lateinit var flPreviewMain: FrameLayout

    private lateinit var llBookInfo: LinearLayout

    /**
     * 选择绘本资源
     */
    private lateinit var llSelectBookResource: RelativeLayout

    /**
     * 当前绘本资源
     */
    private lateinit var tvBookResource: TextView

    /**
     * 播放、暂停
     */
    private lateinit var ivPlayCtrl: ImageView

    private lateinit var tvPlayCtrl: TextView

    /**
     * 重听
     */
    private lateinit var ivRePlay: ImageView

    private lateinit var mCameraCtrl: VTCameraCtrl

    /**
     * 保持屏幕常亮
     */
    private lateinit var mWakeLock: PowerManager.WakeLock

    /**
     * True between onSurfaceCreated and onSurfaceDestroyed; openCamera checks it so recognition
     * never starts without a surface.
     */
    private var mSurfaceCreateFlag = false

    /**
     * Latest round-trip time in milliseconds, clamped to 8000; null until the first report
     * arrives.
     */
    private var rtt: Long? = null

    /**
     * The three tag values are compared with == against ivPlayCtrl.tag, which boxes them, so the
     * Int values themselves must stay distinct.
     */
    val TAG_PLAY = 1   //播放中 标识

    val TAG_RESUMED = 2   //播放中 标识

    val TAG_PAUSED = 3    //暂停 标志

    /**
     * 暂停操作
     *
     */
    private fun actionPause() {

        // A null tag means notifyUIChange has not yet reported a state since the last reset, so a
        // tap in that window changes nothing.
        if (ivPlayCtrl.tag != null) {
            ivPlayCtrl.tag = TAG_PAUSED
            runOnUiThread {
                //设置媒体播放的样式
                ivPlayCtrl.setImageResource(R.mipmap.ic_play)
                tvPlayCtrl.text = "播放"
            }
            // Written on the calling thread, while the icon change above is posted to the UI
            // thread.
            WTManager.getInstance().playStatus = TAG_PAUSED
        }
    }


    /**
     * 恢复播放操作
     */
    private fun actionResume() {
        if (ivPlayCtrl.tag != null) {
            // Only a paused state can be resumed; from TAG_PLAY or TAG_RESUMED this method does
            // nothing.
            if (ivPlayCtrl.tag == TAG_PAUSED) {
                ivPlayCtrl.tag = TAG_RESUMED
                runOnUiThread {
                    //设置媒体播放的样式
                    ivPlayCtrl.setImageResource(R.mipmap.ic_pause)
                    tvPlayCtrl.text = "暂停"
                }
                WTManager.getInstance().playStatus = TAG_RESUMED
            }
        }
    }

    private fun decodeResource(resources: Resources, resId: Int, options: BitmapFactory.Options): Bitmap? {
        val value = TypedValue()
        // Opening the raw resource fills value.density with the density of the resource's drawable
        // folder; the stream is only needed for that and is closed at once.
        resources.openRawResource(resId, value).close()
        // Targeting the resource's own density makes BitmapFactory decode at the file's pixel size
        // instead of scaling to the screen density, which keeps outWidth and outHeight in source
        // pixels.
        options.inTargetDensity = value.density
        return BitmapFactory.decodeResource(resources, resId, options)
    }


    private fun generateBookName(bookName: String, maxEms: Int): String {
        val sb = StringBuilder()
        // Cuts to maxEms characters and closes with an ellipsis and bracket, so a 14-character
        // title with maxEms 10 becomes its first 10 characters plus "...》", which is 14 characters
        // long.
        if (bookName.length > maxEms) {
            val firstChars = bookName.substring(0, maxEms)
            sb.append(firstChars)
            sb.append("...》")
        } else {
            sb.append(bookName)
        }
        return sb.toString()
    }

    /**
     * 设置SurfaceView 生命周期监听
     */
    private fun getSurfaceStateCallback(): VTCameraPreview.SurfaceStateCallback {
        return object : VTCameraPreview.SurfaceStateCallback {
            override fun onSurfaceCreated(surfaceHolder: SurfaceHolder?) {
                mSurfaceCreateFlag = true
                // The holder must reach mCameraCtrl before openCamera, because WTManager opens the
                // camera through mCameraCtrl.
                mCameraCtrl.surfaceHolder = surfaceHolder
                openCamera()
            }

            override fun onSurfaceDestroyed() {
                mSurfaceCreateFlag = false
                // Clearing the holder and closing the camera here stops frames from being drawn to
                // a surface that no longer exists.
                mCameraCtrl.surfaceHolder = null
                mCameraCtrl.closeCamera()
            }

            override fun onSurfaceChanged() {
            }
        }
    }

    /**
     * 预览背景
     */
    private fun handleImageView() {
        val options = BitmapFactory.Options()
        // First pass reads only the image size; the same options object is reused for the real
        // decode inside post once inJustDecodeBounds is turned off.
        options.inJustDecodeBounds = true
        decodeResource(resources, R.mipmap.preview_bg, options)
        val originWidth = options.outWidth.toFloat()
        val originHeight = options.outHeight.toFloat()
        // Runs after layout so measuredHeight is known; read too early it would be 0 and every
        // size below would collapse.
        flPreviewMain.post {
            val flHeight = flPreviewMain.measuredHeight.toFloat()
            // Scales the width to match the frame height and then adds 60 px; for a 1000x500 image
            // in an 800 px-high frame, the width is 1000*1.6+60 = 1660.
            val ivWidth = (originWidth * (flHeight / originHeight)).toInt() + 60
            val ivHeight = flHeight.toInt()
            options.inJustDecodeBounds = false
            val bitmap = decodeResource(resources, R.mipmap.preview_bg, options)
            ivPreViewBg.setImageBitmap(bitmap)
            //剩余空间平分为左右边距
            val screenWidth = DisplayUtils.getScreenWidth(this)
            val residueWidth = screenWidth - ivWidth
            // Centers the background horizontally; if ivWidth is wider than the screen, the margin
            // becomes negative.
            val margin = residueWidth / 2
            var layoutParams = ivPreViewBg.layoutParams as FrameLayout.LayoutParams
            layoutParams.leftMargin = margin
            layoutParams.rightMargin = margin
            layoutParams.width = ivWidth
            layoutParams.height = ivHeight
            ivPreViewBg.layoutParams = layoutParams
            //计算SurfaceView
            val svWidth = (ivWidth * 0.73770493f).toInt()
            val svHeight = (flHeight * 0.76086956f + layoutParams.topMargin + layoutParams.bottomMargin).toInt()
            layoutParams = vtcPreview.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = svWidth
            layoutParams.height = svHeight
            layoutParams.topMargin = 48
            vtcPreview.layoutParams = layoutParams
        }
        llBookInfo.post {
            val height = llBookInfo.measuredHeight
            // Derives the width from the measured height at a fixed ratio, and applies it only
            // when it fits within the screen width minus 15dp on each side; otherwise the layout
            // keeps its current params.
            val width = (height * 4.7977786f).toInt()
            val layoutParams = llBookInfo.layoutParams as LinearLayout.LayoutParams
            if (width < DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this,15f) * 2) {
                layoutParams.width = width
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 0
            }
            llBookInfo.layoutParams = layoutParams
        }
    }

    /**
     * 设置作者样式
     */
    private fun handleString(content: String, tv: TextView) {
        val spanString = SpannableString(content)
        // Makes only the character at index 1 invisible while keeping its space; setSpan throws if
        // content is shorter than two characters.
        val span = ForegroundColorSpan(resources.getColor(R.color.full_transparent))
        spanString.setSpan(span, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = spanString
    }

    private fun initView() {
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on during reading, and ON_AFTER_RELEASE lets it
        // stay lit briefly after release; the lock is acquired in onCreate and released in
        // onDestroy.
        mWakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE, TAG)
        vtcPreview = findViewById(R.id.sv_preview)
        llNoBookState = findViewById(R.id.ll_no_book_state)
        llDownloadState = findViewById(R.id.ll_download_state)
        llReadState = findViewById(R.id.ll_read_state)
        llBookInfo = findViewById(R.id.ll_book_info)
        pbDownloadProgress = findViewById(R.id.pb_download_progress)
        tvBookName = findViewById(R.id.tv_bookName)
        tvAuthor = findViewById(R.id.tv_author)
        tvPublisher = findViewById(R.id.tv_publisher)
        ivCoverImage = findViewById(R.id.iv_cover_image)
        ivPreViewBg = findViewById(R.id.iv_preview_bg)
        flPreviewMain = findViewById(R.id.fl_preview_main)
        tvTransmissionTime = findViewById(R.id.tv_signal_transmission_time)
        ivSignalType = findViewById(R.id.preview_ic_signal_type)
        imageBack = findViewById(R.id.back_image)
        // Must exist before the surface callback is registered below, because onSurfaceCreated
        // writes to mCameraCtrl.
        mCameraCtrl = VTCameraCtrl(this)
        imageBack.setOnClickListener { finish() }
        // The preview frame is resized only on devices without a navigation bar; otherwise the XML
        // layout sizes are kept.
        if (!DisplayUtils.hasNavigationBar(this)) {
            handleImageView()
        }
        llSelectBookResource = findViewById(R.id.ll_select_book_resource)
        tvBookResource = findViewById(R.id.tv_book_resource)
        llSelectBookResource.setOnClickListener {
        }
        ivPlayCtrl = findViewById(R.id.iv_play_ctrl)
        ivRePlay = findViewById(R.id.iv_replay)
        tvPlayCtrl = findViewById(R.id.tv_play_ctrl)
        //重听
        ivRePlay.setOnClickListener(this)
        //播放、暂停
        ivPlayCtrl.setOnClickListener(this)
        // Starts in the no-book panel with the pause icon shown and a null play tag.
        showNoBookState()
        mSignalState = NetworkSignalView(this, ivSignalType, tvTransmissionTime)
        showSignalState()
        // Registered last so that every field the callback touches is already initialized.
        vtcPreview.setSurfaceStateCallback(getSurfaceStateCallback())
    }

    private fun openCamera() {
        // Also guards against calls made before the surface exists.
        if (mSurfaceCreateFlag) {
            WTManager.getInstance().openCameraRecognize(mCameraCtrl)
        }
    }

    private fun refreshBookResource(entity: BookResourceLibraryInfoEntity?) {
        // A null entity leaves the resource selector in its current visibility.
        entity?.apply {
            llSelectBookResource.visibility = View.VISIBLE
            tvBookResource.text = entity.name
        }
    }

    /**
     * 重听音频
     */
    private fun replayAudio() {
        // Clears the play tag and then marks WTManager as playing, so the next status report from
        // notifyUIChange sets the tag again.
        resetPlayCtrl()
        WTManager.getInstance().playStatus = TAG_PLAY
    }

    private fun resetPlayCtrl() {
        ivPlayCtrl.tag = null
        //设置媒体播放的样式
        ivPlayCtrl.setImageResource(R.mipmap.ic_pause)
        tvPlayCtrl.text = "暂停"
    }

    private fun resetPlayStart(){
        ivPlayCtrl.tag = null
        //设置媒体播放的样式
        ivPlayCtrl.setImageResource(R.mipmap.ic_play)
        tvPlayCtrl.text = "播放"
    }

    /**
     * 显示下载状态
     */
    private fun showDownloadState() {
        llDownloadState.setVisibility(View.VISIBLE)
        llReadState.setVisibility(View.GONE)
        llNoBookState.setVisibility(View.GONE)
    }

    private fun showNoBookState() {
        llDownloadState.setVisibility(View.GONE)
        llReadState.setVisibility(View.GONE)
        llNoBookState.setVisibility(View.VISIBLE)
        llBookInfo.visibility = View.INVISIBLE
        resetPlayCtrl()
    }

    private fun showReadState() {
        llDownloadState.setVisibility(View.GONE)
        llReadState.setVisibility(View.VISIBLE)
        llNoBookState.setVisibility(View.GONE)
    }

    /**
     * 显示网络状态
     */
    private fun showSignalState() {
        VTBaseSDKManager.getInstance().setHttpRttListener { time ->
            rtt = if (time > 8000) 8000 else time
            runOnUiThread { showSignalState(rtt!!) }
        }
    }

    /**
     * 更新书本信息
     */
    private fun updateBookInfo(bookId: Int, coverUrl: String, bookName: String, author: String, publisher: String) {
        LogUtil.error("更新书本信息 updateBookInfo ${bookName}  ${llBookInfo.tag} ")
        // A non-null Int is seeded so the cast below works; any real book id that differs from it
        // triggers a full refresh.
        if (llBookInfo.tag == null) {
            llBookInfo.tag = -13579
        }
        val currentBookId = llBookInfo.tag as Int
        LogUtil.error("更新书本信息 updateBookInfo ${bookName}  $currentBookId  $bookId} ")
        // Repeated reports for the same book skip the text and image updates, so the cover is not
        // reloaded on every recognition.
        if (currentBookId != bookId) {
            llBookInfo.tag = bookId
            //绘本名称
            var bookTitle = resources.getString(R.string.book_name, bookName)
            //绘本名称长度
            bookTitle = generateBookName(bookTitle, 10)
            tvBookName.text = bookTitle
            //出版方
            tvPublisher.text = getString(R.string.publisher, publisher)
            //原作者
            val authorText = getString(R.string.author, author)
            handleString(authorText, tvAuthor)
            //图片
            ImageLoader.getInstance().loadCircle(this, ivCoverImage, coverUrl, 4f)
        }
    }

    override fun finishRecognized() {
        finish()
    }

    override fun notifyFinish() {
        finish()
    }

    override fun notifyGetBookSuccess(bookInfo: BookInfoEntity) {
        LogUtil.error(" notifyGetBookSuccess 获取书本信息成功 " + bookInfo.name + " ")
        updateBookInfo(bookInfo.bookId, bookInfo.thumbnailCoverImage, bookInfo.name, bookInfo.author, bookInfo.publisher)
    }

    override fun notifyRecognizeSuccess(data: VTBRBookDataModel) {
        LogUtil.error("notifyRecognizeSuccess  ")
        if (data.bookInfo != null) {
            llBookInfo.visibility = View.VISIBLE
            // The bookInfo fields are re-read through !!, so this relies on data.bookInfo staying
            // non-null between the check and this call.
            updateBookInfo(data.bookId, data.bookInfo!!.thumbnailCoverImage, data.bookInfo!!.bookName, data.bookInfo!!.author, data.bookInfo!!.publisher)
            llNoBookState.visibility = View.GONE
        }
    }

    private fun showSignalState(rtt: Long) {
        // Both arguments carry the same clamped value, because the caller passes the field it has
        // just set.
        mSignalState?.updateSignal(rtt, this.rtt!!)
    }

    override fun notifyUIChange(index: Int, type: Int) {
        // Type -2 carries a play state in index, where 2 means paused and 3 means playing; type -3
        // carries download progress in index. Other types and indexes are ignored.
        when (type) {
            -2 -> {
                when (index) {
                    2 -> {//暂停
                        runOnUiThread {
                            resetPlayStart()
                            // The tag is set after resetPlayStart, which nulls it, so the paused
                            // state is kept for the next tap to resume.
                            ivPlayCtrl.tag = TAG_PAUSED
                            showReadState()
                        }
                    }
                    3 -> {
                        runOnUiThread {
                            resetPlayCtrl()
                            ivPlayCtrl.tag = TAG_PLAY
                            showReadState()
                        }
                    }
                }
            }
            -3 -> {
                runOnUiThread {
                    showDownloadState()
                    // index is used directly as ProgressBar progress, so its meaning depends on
                    // the bar's max value.
                    pbDownloadProgress.progress = index
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Repeated taps within ClickGuard's interval are dropped before any sound or state change.
        if (ClickGuard.isFastClick(v)) {
            return
        }

        when (v.id) {
            R.id.iv_play_ctrl -> {
                //播放控制
                VTAudioCtrl.getInstance().playSysAudio(AudioRes.CLICK_SOUND)
                // Any state other than TAG_PAUSED, including TAG_PLAY and TAG_RESUMED, is treated
                // as playing and leads to a pause.
                if (ivPlayCtrl.tag == TAG_PAUSED) {
                    actionResume()
                } else {
                    actionPause()
                }
            }
            R.id.iv_replay -> {
                //重听
                VTAudioCtrl.getInstance().playSysAudio(AudioRes.CLICK_SOUND)
                 replayAudio()
            }
        }
        // Re-enables the view after each handled click, whatever state it was in before.
        v.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wtactivity)
        WindowUtils.hideSystemUi(window)
        // initView must run before mWakeLock.acquire, because the lock is created there.
        initView()
        mWakeLock.acquire()
        // Listeners are registered after the views are bound, so callbacks from WTManager find
        // their fields initialized.
        WTManager.getInstance().setRecognizedListener(this)
        WTManager.getInstance().setStatusListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the acquire in onCreate; skipping it would keep the screen lit after this
        // screen closes.
        mWakeLock.release()
        WTManager.getInstance().releaseVTManager()
        // Cleared so later surface events and round trips do not reach this destroyed activity.
        vtcPreview.setSurfaceStateCallback(null)
        VTBaseSDKManager.getInstance().setHttpRttListener(null)
        RequestManager.release()
        LogUtil.error("页面 onDestroy")
    }

}
