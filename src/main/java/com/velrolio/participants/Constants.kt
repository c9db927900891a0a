/*
 * Declares only an empty companion object, so it holds no constants yet.
 */
package com.velrolio.participants

class Constants {

    companion object {

    }
}
