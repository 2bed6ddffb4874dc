package com.priberix.run;

/**
 * Handed as the first parameter to a service method that answers later (callback style).
 */
public interface IResult {
    void result(Object value);
}
