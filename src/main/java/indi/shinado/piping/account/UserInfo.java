package indi.shinado.piping.account;

/** The signed-in user. ThemeUploader takes one but reads nothing from it, so it holds nothing yet. */
public class UserInfo {
}
