/*
 * Binds one horizontal carousel section: a RecyclerView with a snap helper, a page indicator
 * updated by a scroll listener, a parallax scroll listener, and a timer that advances the list
 * every five seconds. bind stores the model, wraps rendering in a performance trace, and the
 * stored model later decides whether auto-scroll may run. The timer is started or cancelled from
 * bind, from the observed active flag and from an overlay touch. The adapter's span depends on
 * screen orientation and is fixed when the holder is built.
 */
package app.alp.ui

import android.content.Context
import android.content.res.Configuration
import android.os.CountDownTimer
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.metrics.MamFactory
import app.carousel.CarouselAdapter
import app.carousel.CarouselSnapHelper
import app.carousel.item.CarouselCallbacks
import app.carousel.item.HeightCalculator
import app.chart.ui.ActionListener
import app.chart.ui.CarouselSection
import app.common.afterLayout
import app.common.hide
import app.common.show
import app.databinding.CarouselBinding
import app.features.PerformanceTraceRepository
import com.zennetec.mobilesky.utils.BindingViewHolder
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.rest.models.clp.sections.AlpCarouselSectionModel

class CarouselViewHolder(
    binding: CarouselBinding,
    listener: ActionListener?,
    private val alpId: String,
    private val performanceTracker: PerformanceTraceRepository,
    analyticsTracker: AnalyticsTracker?,
    private val lifecycleOwner: LifecycleOwner,
    private val alpIsActiveLiveData: LiveData<Boolean>
) : BindingViewHolder<CarouselBinding>(binding), CarouselSection {

    /**
     * Property initializers run top to bottom: the adapter takes this layoutManager and the snap
     * helper reads the adapter's span count, so these must stay in this order.
     */
    val layoutManager: LinearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val adapter: CarouselAdapter = CarouselAdapter(resolveSpan(context), layoutManager, analyticsTracker)
    private val snapHelper: CarouselSnapHelper = createSnapHelper(adapter)
    private val autoScrollTimer: CountDownTimer = createAutoScrollTimer()

    /**
     * Both stay null until the first bind, so getCarouselId returns null and updateAutoScroll does
     * nothing before then.
     */
    private var carouselId: String? = null
    private var sectionModel: AlpCarouselSectionModel? = null

    private var isPaused = false
    private var isTouched = false

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        snapHelper.attachToRecyclerView(binding.recyclerView)

        // A touch records the flag and cancels the timer; nothing here restarts it when the touch
        // ends, so scrolling resumes only through a later updateAutoScroll, which bind and an
        // active-flag change both reach.
        binding.touchOverlay.setOnTouchListener { touched ->
            isTouched = touched
            pauseAutoScroll()
        }
        adapter.setActionListener(listener)
        adapter.setCallbacks(object : CarouselCallbacks {})
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updatePageIndicator()
            }
        })
        addParallaxListener()
        // Inactive cancels the timer; active defers to updateAutoScroll, so the bound model's
        // empty and auto-scroll checks still apply.
        alpIsActiveLiveData.observe(lifecycleOwner) {
            onAlpActiveChanged(it)
        }
    }

    private fun onAlpActiveChanged(alpIsActive: Boolean) {
        if (alpIsActive)
            updateAutoScroll()
        else
            autoScrollTimer.cancel()
    }

    private fun addParallaxListener() {
        binding.recyclerView.addOnScrollListener(ParallaxScrollListener())
    }

    override fun getCarouselId(): String? {
        return carouselId
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun refreshIndicator() {
        updatePageIndicator()
    }

    fun bind(carouselSectionModel: AlpCarouselSectionModel) {
        this.carouselId = carouselSectionModel.id
        sectionModel = carouselSectionModel
        performanceTracker.startTrace(MamFactory.ScreenEventsHolder.buildEvent(alpId, carouselSectionModel.id))
        getBinding().setSectionModel(carouselSectionModel)
        // An empty model shows the empty state and skips adapter, indicator and height work;
        // updateAutoScroll then cancels the timer because isEmpty is true.
        if (carouselSectionModel.isEmpty) {
            getBinding().emptyStateView.show()
        } else {
            getBinding().emptyStateView.hide()
            adapter.setItems(carouselSectionModel)
            bindPageIndicator(carouselSectionModel.items?.size ?: 0)
            // Clears touch state a recycled holder may carry over from its previous model.
            isTouched = false
            binding.recyclerView.afterLayout { adjustHeight(binding.recyclerView, carouselSectionModel) }
        }
        updateAutoScroll()
        performanceTracker.stopTrace(AnalyticsEvent.Carousel.RENDERED)
    }

    fun updateAutoScroll() {
        sectionModel?.let { model ->
            if (!model.isEmpty && model.isAutoScrollEnabled) {
                autoScrollTimer.start()
            } else {
                autoScrollTimer.cancel()
            }
        }
    }

    private fun createAutoScrollTimer(): CountDownTimer {
        // Delay and interval are both 5000 ms and onTick is empty, so only onFinish matters: it
        // scrolls and calls start() again, looping every five seconds until cancel().
        return object : CountDownTimer(AUTO_SCROLL_DELAY_MS, AUTO_SCROLL_PERIOD_MS) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // Moves one past the last visible item: if position 3 is last visible the list
                // smooth-scrolls to 4; NO_POSITION (-1) gives 0.
                val currentPage = layoutManager.findLastVisibleItemPosition()
                binding.recyclerView.smoothScrollToPosition(currentPage + 1)
                start()
            }
        }
    }

    /**
     * Runs on every scroll; the first visible adapter position is mapped through
     * adapter.realPosition before display, and carousels with one page or none are left untouched.
     */
    private fun updatePageIndicator() {
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return

        val realPosition = adapter.realPosition(position)
        val itemCount = adapter.pageCount()
        if (itemCount <= 1) return

        // Above 8 pages the text counter is used, e.g. real position 4 of 12 shows "5/12"; 2 to 8
        // pages select a dot instead.
        if (itemCount > PAGINATION_THRESHOLD) {
            getBinding().pageNumberTextView.text = "${realPosition + 1}/$itemCount"
        } else {
            getBinding().pageIndicatorView.setSelected(realPosition)
        }
    }

    /**
     * Chooses the indicator on bind: 0 or 1 item hides all of it, 9 or more show the counter
     * starting at "1/n", 2 to 8 show dots sized by setCount.
     */
    private fun bindPageIndicator(itemCount: Int) {
        if (itemCount <= 1) {
            getBinding().pageIndicatorFL.hide()
            getBinding().pageNumberTextView.hide()
            getBinding().pageIndicatorView.hide()
        } else if (itemCount > PAGINATION_THRESHOLD) {
            getBinding().pageIndicatorFL.show()
            getBinding().pageNumberTextView.show()
            getBinding().pageIndicatorView.hide()
            getBinding().pageNumberTextView.text = "${1}/$itemCount"
        } else {
            getBinding().pageIndicatorFL.show()
            getBinding().pageNumberTextView.hide()
            getBinding().pageIndicatorView.show()
            getBinding().pageIndicatorView.setCount(itemCount)
        }
    }

    private fun adjustHeight(recyclerView: RecyclerView, sectionModel: AlpCarouselSectionModel) {
        val itemCount = sectionModel.items?.size ?: 0
        // Only carousels with more than one item get a computed height; 0 or 1 item falls back to
        // WRAP_CONTENT.
        val height = if (itemCount > 1) {
            HeightCalculator.compute(recyclerView, sectionModel, resolveSpan(recyclerView.context))
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        recyclerView.layoutParams.height = height
    }

    private fun pauseAutoScroll() {
        if (isPaused || isTouched) autoScrollTimer.cancel()
    }

    companion object {
        private const val AUTO_SCROLL_DELAY_MS = 5000L
        private const val AUTO_SCROLL_PERIOD_MS = 5000L
        private const val PAGINATION_THRESHOLD = 8
        private const val LANDSCAPE_SPAN = 2
        private const val PORTRAIT_SPAN = 1

        private fun createSnapHelper(adapter: CarouselAdapter): CarouselSnapHelper {
            return CarouselSnapHelper(adapter.spanCount())
        }

        /**
         * Landscape gives a span of 2 and any other orientation 1, read from the configuration at
         * call time.
         */
        private fun resolveSpan(context: Context): Int {
            val currentOrientation = context.getResources().getConfiguration().orientation
            return if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) LANDSCAPE_SPAN else PORTRAIT_SPAN
        }
    }
}
