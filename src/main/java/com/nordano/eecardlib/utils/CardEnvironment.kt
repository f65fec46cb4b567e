package com.nordano.eecardlib.utils

enum class CardEnvironment { PRODUCTION, SANDBOX }
