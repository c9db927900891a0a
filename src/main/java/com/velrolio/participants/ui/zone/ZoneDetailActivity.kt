/*
 * Shows one zone's image, name and HTML description, and makes the festival plan image open the
 * current event's plan URL through an ACTION_VIEW intent. The zone id comes from the zone_id extra
 * and the event id from PrefsUtils. Each id goes to its own view model, and the returned LiveData
 * is observed with this activity as lifecycle owner, so the views update only while the screen is
 * active. A slide-in from the bottom runs on opening and a slide-out on finish.
 */
package com.velrolio.participants.ui.zone

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.velrolio.participants.R
import com.velrolio.participants.databinding.ActivityZoneDetailBinding
import com.velrolio.participants.models.SaferZone
import com.velrolio.participants.utils.ExampleData
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.viewmodels.EventSaferViewModel
import com.velrolio.participants.viewmodels.ZoneSaferViewModel
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ZoneDetailActivity : AppCompatActivity() {

    private lateinit var activityZoneDetailBinding: ActivityZoneDetailBinding
    private var listSaferZone : List<SaferZone> = ArrayList()
    private val zoneSaferViewModel by viewModel<ZoneSaferViewModel>()
    private val eventSaferViewModel by viewModel<EventSaferViewModel>()
    /**
     * Read once when the activity object is built, so a stored event id that changes while this
     * screen is open is not picked up.
     */
    private val eventId = PrefsUtils.getEventId()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityZoneDetailBinding = ActivityZoneDetailBinding.inflate(layoutInflater)
        setContentView(activityZoneDetailBinding.root)
        supportActionBar?.hide()
        FunctionUtils.applyWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_move)

        listSaferZone = ExampleData.getSampleZones()
        // Without a zone_id extra the lookup is made with id 0.
        val zoneId = intent.getIntExtra("zone_id", 0)

        zoneSaferViewModel.getZone(zoneId).observe(this) {

            // A null zone leaves the views as they are.
            it?.let {data ->

                // set data into view
                Glide.with(this)
                    .load(data.getImageUrl())
                    .into(activityZoneDetailBinding.zoneImage)

                activityZoneDetailBinding.zoneName.text = data.getName()

                // set raw text for html
                val description = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(data.getDescription(), Html.FROM_HTML_MODE_COMPACT)
                } else {
                    // The flags overload only exists from API 24 on
                    @Suppress("DEPRECATION")
                    Html.fromHtml(data.getDescription())
                }

                activityZoneDetailBinding.zoneDescription.text = description
            }

        }

        eventSaferViewModel.getEvent(id = eventId).observe(this){

            it?.let { data ->

                // set action on image
                activityZoneDetailBinding.festivalPlan.setOnClickListener {

                    val url = Uri.parse(data.getPlanUrl())
                    val mapIntent: Intent = Intent(Intent.ACTION_VIEW, url)
                    startActivity(mapIntent)
                }

            }

        }

        //close view
        activityZoneDetailBinding.closeBtn.setOnClickListener{
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the slide-out replaces the default exit animation; the close
        // button also goes through here.
        overridePendingTransition(R.anim.no_move, R.anim.slide_out_bottom)
    }
}
