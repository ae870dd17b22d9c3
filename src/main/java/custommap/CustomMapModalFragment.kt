package custommap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zennetec.support.R

/** The parameter screen's modal page for picking a place on the custom map. */
class CustomMapModalFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.e_modal, container, false)

    companion object {
        @JvmStatic
        fun fragmentTag(): String = "CustomMapModalFragment"

        @JvmStatic
        fun createFragment(): CustomMapModalFragment = CustomMapModalFragment()
    }
}
