/*
 * Decides from an event's opening status and its start and end times whether the Safer service can
 * be used now, and otherwise shows a blocking dialog whose OK button leaves the service.
 * observeEventTiming is the entry point. It holds the event LiveData in a companion field and
 * re-runs the private check on every emission. The remaining helpers are independent: one changes
 * status-bar and window flags, and the others scale and mask bitmaps or encode them as a JPEG data
 * URI.
 */
package com.velrolio.participants.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Base64
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.velrolio.participants.App
import com.velrolio.participants.EYES
import com.velrolio.participants.Navigator
import com.velrolio.participants.findByCode
import com.velrolio.participants.models.Hours
import com.velrolio.participants.models.SaferEvent
import com.velrolio.participants.viewmodels.EventSaferViewModel
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class FunctionUtils {
    companion object {
        private lateinit var saferEvent: LiveData<SaferEvent>

        /**
         * Branches are tested in a fixed order: status NOWATCH, then not yet started, then already
         * ended, then status CLOSE. Only the first match shows a dialog, and if none match nothing
         * is shown. Both dates are parsed before any branch, so a start or end string that does
         * not fit the pattern throws DateTimeParseException even when the status alone would
         * decide the outcome.
         */
        private fun checkTimingOfEvent(context: Context, event: SaferEvent) {
            // The pattern ends with a zone name ("z"). LocalDateTime.parse requires that zone in
            // the text but discards it, so the times are compared with the device's local clock as
            // wall-clock values.
            val dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSz")
            val startDate = LocalDateTime.parse(event.getStartsAt(), dtf)
            val endDate = LocalDateTime.parse(event.getEndsAt(), dtf)
            val eyesCode = event.getOpeningStatus() ?: ""
            // A null opening status becomes an empty code before the lookup. This branch wins over
            // every date check, so it fires even while the event is within its dates.
            if (findByCode(eyesCode) == EYES.NOWATCH) {
                val dialog = AlertDialog.Builder(context).create()
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setMessage(
                        if (event.getExceptionalCloseMessage() != null) event.getExceptionalCloseMessage() else "Fermeture exceptionnelle du service Safer. \nA très bientôt !"
                    )
                    // Every dialog's OK handler sets App.showAskPhone back to true and then either
                    // closes the SDK or exits through Navigator, depending on App.isSdk. The flag
                    // is set to false just before each dialog is shown.
                    dialog.setButton(
                        AlertDialog.BUTTON_NEUTRAL, "OK"
                    ) { dialogInterface, _ ->
                        App.showAskPhone = true
                        if (App.isSdk) {
                            dialogInterface.dismiss()
                            App.closeSdk()
                        } else {
                            Navigator.exit(context)
                            dialogInterface.dismiss()
                        }
                    }
                    App.showAskPhone = false
                    dialog.show()
            } else if(LocalDateTime.now().isBefore(startDate)) {
                val dialog = AlertDialog.Builder(context).create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.setMessage(
                    "Le service safer n'est pas actif actuellement." +
                            "\nIl sera disponible le " + startDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) +
                            " à " + startDate.format(DateTimeFormatter.ofPattern("HH:mm")) +
                            " et se termine le " + endDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) +
                            " à " + endDate.format(DateTimeFormatter.ofPattern("HH:mm")) + "."
                )
                dialog.setButton(
                    AlertDialog.BUTTON_NEUTRAL, "OK"
                ) { dialogInterface, _ ->
                    App.showAskPhone = true
                    if (App.isSdk) {
                        dialogInterface.dismiss()
                        App.closeSdk()
                    } else {
                        Navigator.exit(context)
                        dialogInterface.dismiss()
                    }
                }
                App.showAskPhone = false
                dialog.show()
            } else if (LocalDateTime.now().isAfter(endDate)) {
                val dialog = AlertDialog.Builder(context).create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.setMessage(
                    "Le service safer a pris fin le " + endDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) +
                            " à " + endDate.format(DateTimeFormatter.ofPattern("HH:mm")) + ". " +
                            "\nA très bientôt !"
                )
                dialog.setButton(
                    AlertDialog.BUTTON_NEUTRAL, "OK"
                ) { dialogInterface, _ ->
                    App.showAskPhone = true
                    if (App.isSdk) {
                        dialogInterface.dismiss()
                        App.closeSdk()
                    } else {
                        Navigator.exit(context)
                        dialogInterface.dismiss()
                    }
                }
                App.showAskPhone = false
                dialog.show()
            } else if (findByCode(event.getOpeningStatus() ?: "") === EYES.CLOSE) {
                val openingHours = event.getOpeningHours()
                // Matches today's DayOfWeek name, such as "MONDAY", against each entry's day,
                // ignoring case. Unlike the look-ahead below, an "any" entry is not accepted for
                // today.
                var openingDay: Hours? =
                    openingHours?.getHours()?.firstOrNull { it?.getDay().equals(LocalDateTime.now().dayOfWeek.toString(), true) }
                    var openingDays = ""
                    var message = ""
                    if(openingDay != null) {
                        // Openings are joined with "De" before the first and "\nDe" before the
                        // rest. For example, 09:00–12:00 and 14:00–18:00 give "De09:00 à
                        // 12:00\nDe14:00 à 18:00".
                        openingDay.getOpenings()?.forEachIndexed { index, s ->
                            openingDays += (if(index > 0) "\nDe" else "De") + s?.getStart() + " à " + s?.getEnd()
                        }
                        message = "Le service safer n'est pas actif actuellement. " +
                                "\nLes horaires d'ouvertures:  " + openingDays
                    } else {
                        // look up to four days ahead for the next opening day
                        var i = 1
                        var nearestDate = LocalDateTime.now()
                        // Checks the next four days, i = 1 to 4. On a match, i is set to 6 and
                        // then incremented to 7, which ends the loop while keeping that day. If no
                        // day matches, openingDay ends up null because it is reassigned on each
                        // pass.
                        while (i < 5) {
                            nearestDate = LocalDateTime.now().plusDays(i.toLong())
                            val dayToString = nearestDate.dayOfWeek.toString()
                            openingDay =
                                event.getOpeningHours()?.getHours()?.firstOrNull { it?.getDay().equals("any", true) || it?.getDay().equals(dayToString, true) }
                            if (openingDay != null) i = 6
                            i++
                        }
                        // The first opening gets no prefix here because messageDay below already
                        // ends with "De". Later openings get " \nDe".
                        openingDay?.getOpenings()?.forEachIndexed { index, s ->
                            openingDays += (if(index > 0) " \nDe" else "") + s?.getStart() + " à " + s?.getEnd()
                        }
                        message = if (openingDay != null) {
                            // The check against "any" is case-sensitive, while the match above
                            // ignores case. A named day produces text like "estMONDAY: De".
                            val messageDay = if (openingDay.getDay() != "any") "est" + openingDay.getDay() + ": De" else "est: \nDe"
                            "Le prochain service safer " + messageDay + " " + openingDays +
                                    ". \nA très bientôt !"
                        } else {
                            "Le service Safer est actuellement fermée"
                        }
                    }
                val dialog = AlertDialog.Builder(context).create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.setMessage(message)
                dialog.setButton(
                    AlertDialog.BUTTON_NEUTRAL, "OK"
                ) { dialogInterface, _ ->
                    App.showAskPhone = true
                    if (App.isSdk) {
                        dialogInterface.dismiss()
                        App.closeSdk()
                    } else {
                        Navigator.exit(context)
                        dialogInterface.dismiss()
                    }
                }
                App.showAskPhone = false
                dialog.show()
            }
        }

        /**
         * The light option replaces the decor view's whole systemUiVisibility with only the
         * light-status-bar flag. The status bar is made transparent on every call. The given bits
         * are then set or cleared in the window flags. For example, flags 0b0110 with bits 0b0010
         * and on=false become 0b0100. The attributes are assigned back so the window applies the
         * change.
         */
        fun applyWindowFlags(window: Window, bits: Int, light: Boolean = false, on: Boolean = false) {
            if (light)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.TRANSPARENT
            val winParams = window.attributes
            if (on)
                winParams.flags = winParams.flags or bits
            else
                winParams.flags = winParams.flags and bits.inv()
            window.attributes = winParams
        }

        /**
         * The result always has the mask's size. The scaled image is drawn at the origin, so any
         * extra width or height spills past the right or bottom edge and is cropped.
         */
        fun applyMask(original: Bitmap, mask: Bitmap): Bitmap {
            // scale original to fill mask
            val scaled =
                if (original.width.toFloat() / original.height > mask.width.toFloat() / mask.height) scaleToHeight(
                    original,
                    mask.height
                ) else scaleToWidth(original, mask.width)
            val result = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
            val mCanvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // DST_IN keeps the already drawn image only where the mask is opaque, scaled by the
            // mask's alpha. The mask must therefore be drawn second.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            mCanvas.drawBitmap(scaled, 0f, 0f, null)
            mCanvas.drawBitmap(mask, 0f, 0f, paint)
            paint.xfermode = null
            return result
        }

        fun scaleToWidth(b: Bitmap, width: Int): Bitmap {
            // The other side is scaled by the same factor and truncated by toInt. For example,
            // 300×200 to width 150 gives a factor of 0.5 and a result of 150×100.
            val factor = width / b.width.toFloat()
            return Bitmap.createScaledBitmap(
                b, width, (b.height * factor).toInt(), true
            )
        }

        fun scaleToHeight(b: Bitmap, height: Int): Bitmap {
            // This mirrors scaleToWidth. For example, 300×200 to height 100 gives a factor of 0.5
            // and a result of 150×100.
            val factor = height / b.height.toFloat()
            return Bitmap.createScaledBitmap(
                b, (b.width * factor).toInt(), height, true
            )
        }

        fun encodeToBase64DataUri(bm: Bitmap): String? {
            val baos = ByteArrayOutputStream()
            // JPEG quality 20 keeps the encoded string small at the cost of visible compression.
            // Any alpha channel in the bitmap is lost.
            bm.compress(Bitmap.CompressFormat.JPEG, 20, baos)
            val b: ByteArray = baos.toByteArray()
            // Base64.DEFAULT inserts line breaks into long output, so the returned data URI
            // contains newlines.
            val encodedImage: String = Base64.encodeToString(b, Base64.DEFAULT)
            return "data:image/jpeg;base64," + encodedImage
        }

        /**
         * Each emission from the view model's LiveData re-runs the timing check, so each update
         * can show a new dialog. A later call replaces the stored LiveData field but does not
         * remove the observer registered earlier, which stays active until its owner's lifecycle
         * ends.
         */
        fun observeEventTiming(
            eventId: Int,
            lifecycleOwner: LifecycleOwner,
            context: Context,
            eventSaferViewModel: EventSaferViewModel
        ) {
            saferEvent = eventSaferViewModel.getEvent(eventId)
            saferEvent.observe(lifecycleOwner){
                checkTimingOfEvent(context, it)
            }
        }
    }

}
