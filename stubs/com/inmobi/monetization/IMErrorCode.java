// A plain stand-in for the InMobi SDK's error codes (outside code, not shipped).
package com.inmobi.monetization;

public enum IMErrorCode {
	INVALID_REQUEST
}
