/*
 * Defines three constants, NOTHING, QUESTION and ANSWER, with no fields or behavior.
 */
package ca.evravo.simplepoll.utils;

public enum Edit {

    NOTHING,
    QUESTION,
    ANSWER
}
