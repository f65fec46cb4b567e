package com.garvatro.cardnetwork

/** What a successful push provisioning yields: nothing beyond the success itself. */
internal typealias CardProvisioningData = Unit
