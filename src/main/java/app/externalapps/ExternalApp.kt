/*
 * Maps the URL schemes of known third-party apps to a display name and an Android package name,
 * and finds the entry whose scheme starts a given URL.
 */
package app.externalapps

enum class ExternalApp(val scheme: String, val displayName: String, val packageName: String) {
    SLACK("slack://","Slack", "com.Slack"),
    LINKED_IN("linkedin://","LinkedIn", "com.linkedin.android"),
    FIDELITY("netbenefits://","Fidelity", "com.fidelity.wi.activity"),
    ZOOM("zoomus://","Zoom", "us.zoom.videomeetings"),
    TABLEAU("tableau://","Tableau", "com.Tableau.TableauApp"),
    TEAMS("msteams://","Teams", "com.microsoft.teams"),
    TWITTER("twitter://","Twitter", "com.twitter.android"),
    FITBIT("fitbit://","Fitbit", "com.fitbit.FitbitMobile"),
    FACEBOOK("fb://","Facebook", "com.facebook.katana"),
    MESSENGER("fb-messenger://","Messenger", "com.facebook.orca"),
    WHATSAPP("whatsapp://", "WhatsApp", "com.whatsapp"),
    SALESFORCE("salesforce1://", "Salesforce", "com.salesforce.chatter"),
    OUTLOOK("ms-outlook://", "Outlook", "com.microsoft.office.outlook"),
    SPOTIFY("spotify://", "Spotify", "com.spotify.music");

    companion object{

        fun fromUrl(url: String): ExternalApp?{
            return values().find {
                url.startsWith(it.scheme, true)
            }
        }
    }
}
