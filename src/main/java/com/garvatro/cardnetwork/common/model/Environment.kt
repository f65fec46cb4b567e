/*
 * Two-valued switch that separates sandbox from production operation.
 */
package com.garvatro.cardnetwork.common.model

enum class Environment {
    SANDBOX,
    PRODUCTION
}
