package com.brivatro.retailer.data.model

/** One entry of ProductResponse.data; the adapter that shows it reads its fields. */
class Product
