/*
 * Empty class with an empty companion object; it holds no state or behaviour.
 */
package com.pelbedex.transportMatch.entity

class DataCopy {

    companion object
}
