package cn.uc.gamesdk;

/** Stand-in for the UC game SDK: thrown when the float button cannot be made. */
public class UCFloatButtonCreateException extends Exception {
}
