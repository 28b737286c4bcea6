/*
 * Holds an optional oaid in an immutable config: callers set it on the mutable Builder, then
 * build() copies it into the read-only field.
 */
package com.dalletia.app.track.entity

class TrackConfig private constructor(builder: Builder) {
    val oaid: String?

    class Builder {
        var oaid: String? = null

        fun oaid(oaid: String?): Builder {
            this.oaid = oaid
            return this
        }

        fun build(): TrackConfig {
            return TrackConfig(this)
        }
    }

    init {
        oaid = builder.oaid
    }
}
