package custommap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import databinding.FragmentBinding
import javax.inject.Inject

/**
 * The parameter screen's modal page for picking places on the custom map of its current input: the
 * map of the input's document is loaded with the values entered so far, and the chosen places go
 * back as the input's value. Both view models are the activity's, shared with the parameter form.
 */
class CustomMapModalFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mapViewListenerFactory: MapViewListenerFactory

    @Inject
    lateinit var customMapViewManagerFactory: CustomMapViewManagerFactory

    private var customMapViewModel: CustomMapViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<FragmentBinding>(inflater, R.layout.fragment_custom_map, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val provider = ViewModelProvider(requireActivity(), viewModelFactory)
        val parameterViewModel = provider[ParameterViewModel::class.java]
        val customMapViewModel = provider[CustomMapViewModel::class.java]
        this.customMapViewModel = customMapViewModel
        val input = parameterViewModel.currentInput() ?: return
        val binding = DataBindingUtil.getBinding<FragmentBinding>(view) ?: return
        customMapViewModel.createViewManagerFromBinding(
            binding, parameterViewModel, input, viewLifecycleOwner, mapViewListenerFactory, customMapViewManagerFactory
        )
        val template = parameterViewModel.templateModel.value
        customMapViewModel.showLoading()
        customMapViewModel.loadCustomMap(
            input,
            null,
            template?.parameterData?.copy(inputValues = HashMap(parameterViewModel.inputValues)),
            null,
            template?.allInputs
        )
    }

    /** The view model outlives the page: it lets go of the map view. */
    override fun onDestroyView() {
        customMapViewModel?.setMapViewHost(null)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun fragmentTag(): String = "CustomMapModalFragment"

        @JvmStatic
        fun createFragment(): CustomMapModalFragment = CustomMapModalFragment()
    }
}
