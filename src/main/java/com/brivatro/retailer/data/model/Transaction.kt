package com.brivatro.retailer.data.model

/** One entry of the wallet (license) history; its adapter reads the fields it shows. */
class Transaction
