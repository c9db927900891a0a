/*
 * Looks up id in the map and returns that string resource, or null when absent.
 */
package com.velrolio.participants.utils

import android.content.Context

fun resolveStringResource(context: Context, id: Int, listIdString: Map<Int, Int>): String? {

    return listIdString[id]?.let { context.resources.getString(it) }
}
