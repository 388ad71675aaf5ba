package com.brivatro.retailer.data.model;

/** A reply that carries only its outcome, such as a resent OTP or a set MPIN; LoginResponse is one. */
public interface DefaultResponse {
}
