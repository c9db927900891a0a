/*
 * Builds a fixed list of three SaferZone values with ids 1, 2 and 3. Each zone gets a French
 * title, the same English description text and an image link. A new ArrayList is created on every
 * call, so callers can change the returned list without affecting later calls.
 */
package com.velrolio.participants.utils

import com.velrolio.participants.models.SaferZone

class ExampleData {
    companion object {
        fun getSampleZones():List<SaferZone>{
            var zones  = ArrayList<SaferZone>()
            // The arguments are positional: id, title, description, then image link. Their meaning
            // depends on the order of the SaferZone constructor's parameters.
            zones.add(SaferZone(1,
                "Entrée du Festival",
            "Text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown.",
            "https://images.pexels.com/photos/1105666/pexels-photo-1105666.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260"
            ))
            zones.add(SaferZone(2,
            "Buvette entrée",
            "Text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown.",
            "https://images.pexels.com/photos/1190297/pexels-photo-1190297.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500"
            ))
            zones.add(SaferZone(3,
            "Hall 8",
            "Text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown.",
            "https://images.pexels.com/photos/1540406/pexels-photo-1540406.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260"
            ))
            return zones
        }
    }

}
