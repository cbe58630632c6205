/*
 * Serializable holder of a question and six option strings, set directly as public fields.
 */
package com.briverex.core.chat.component;

import java.io.Serializable;

@SuppressWarnings( "WeakerAccess" )
public class CreateVoteCard$Vote implements Serializable {
   public String question, optionA, optionB, optionC, optionD, optionE, optionF;
}
