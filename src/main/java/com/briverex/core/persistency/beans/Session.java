package com.briverex.core.persistency.beans;

import annotations.BytesReference;

public class Session extends EntityBase {

    public Long firstUseTimestamp;
    public Long lastContact;
    public String languageCode;

    public String secret;

    /**
     * Firebase cloud messaging token.
     */
    public String firebaseMessagingToken;

    /**
     * A bytes reference where the serialized data is stored.
     */
    @BytesReference
    public Long serializedBytesId;


    public String invitationUrl;

}
