/*
 * Shows the stored push notifications in a RecyclerView and keeps them current by observing the
 * repository's LiveData. The progress bar shows from view creation until the first list arrives.
 * After that, an empty list shows the no-notifications text instead. Each row binds a title, a
 * body and a tap listener that starts PushNotificationLaunchRedirectionActivity for that
 * notification and its redirection.
 */
package com.zennetec.mobilesky.ui.notifications

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.NotificationsBinding
import app.theme.ThemeColors
import com.zennetec.mobilesky.database.app.PushNotificationEntity
import com.zennetec.mobilesky.repository.NotificationRepository
import com.zennetec.mobilesky.ui.PushNotificationLaunchRedirectionActivity
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The inbox: the received push notifications, the unread ones in bold. A tap opens
 * the notification as a tap in the tray does, which marks it read.
 */
class NotificationsFragment : DaggerFragment() {

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var themeColors: ThemeColors

    private lateinit var binding: NotificationsBinding
    /**
     * The adapter is created with the fragment, so it outlives a recreated view and simply
     * receives a new list on the next emission.
     */
    private val adapter = NotificationsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.notifications, container, false)
        binding.setModel(themeColors)
        binding.toolbarLayout.titleView.setText(R.string.push_notification_list_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        // The spinner stays visible until the observer in onViewCreated gets its first list.
        binding.progressBar.visibility = View.VISIBLE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view's lifecycle stops updates when the view is destroyed, so the
        // binding is not touched after that.
        notificationRepository.observeNotifications().observe(viewLifecycleOwner) { notifications ->
            binding.progressBar.visibility = View.GONE
            binding.noNotificationsTextview.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
            adapter.setNotifications(notifications)
        }
    }

    private fun open(notification: PushNotificationEntity) {
        startActivity(PushNotificationLaunchRedirectionActivity.createIntent(requireContext(), notification,
            notification.redirection))
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.notification_title)
        val body: TextView = view.findViewById(R.id.notification_body)
    }

    private inner class NotificationsAdapter : RecyclerView.Adapter<Holder>() {
        private var notifications: List<PushNotificationEntity> = emptyList()

        fun setNotifications(notifications: List<PushNotificationEntity>) {
            this.notifications = notifications
            // The whole list is rebound on each emission rather than only the changed rows.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = notifications.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.notification_list_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val notification = notifications[position]
            // A notification without a title shows the app name instead.
            holder.title.text = notification.title ?: getString(R.string.push_app_name)
            // The typeface is set in both cases because holders are recycled; a holder last bound
            // to an unread item would otherwise stay bold for a read one.
            holder.title.typeface = if (notification.isUnread) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            holder.body.text = notification.body
            // The listener is replaced on every bind, so a recycled row opens the notification it
            // currently shows.
            holder.itemView.setOnClickListener { open(notification) }
        }
    }
}
