package com.renribex.sdkcommunication.entity;

/**
 * The exit page's title settings that SdkConfig carries. Nothing reads its contents yet.
 */
public class ExitTitle {
}
