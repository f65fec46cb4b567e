/*
 * Pairs a version name with its number, both kept as strings.
 */
package com.garvatro.cardnetwork.common.model

data class CardServiceVersion(val name: String, val number: String)
