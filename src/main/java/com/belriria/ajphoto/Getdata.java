/*
 * Holds twenty independent string values, data_1 through data_20, each read and written only
 * through its own package-private getter and setter pair. Nothing links the slots to one another:
 * a setter overwrites its one field, and the matching getter returns whatever was last stored, so
 * a slot that was never set returns null. There is no validation, copying or synchronization, so
 * callers that share one instance across threads must order their calls themselves.
 */
package com.belriria.ajphoto;

public class Getdata {
String data_1;
String data_2;
String data_3;
String data_4;
String data_5;
String data_6;
String data_7;
String data_8;
String data_9;
String data_10;
String data_11;
String data_12;
String data_13;
String data_14;
String data_15;
String data_16;
String data_17;
String data_18;
String data_19;
String data_20;
/**
 * Each setter stores its argument as is, including null or an empty string, and replaces any
 * earlier value without a check.
 */
void set_data_1(String data) {
	data_1 = data;
}
String get_data_1() {
	return data_1;
}

void set_data_2(String data) {
	data_2 = data;
}
String get_data_2() {
	return data_2;
}

void set_data_3(String data) {
	data_3 = data;
}
String get_data_3() {
	return data_3;
}
void set_data_4(String data) {
	data_4 = data;
}
String get_data_4() {
	return data_4;
}
void set_data_5(String data) {
	data_5 = data;
}
String get_data_5() {
	return data_5;
}
void set_data_6(String data) {
	data_6 = data;
}
String get_data_6() {
	return data_6;
}
void set_data_7(String data) {
	data_7 = data;
}
String get_data_7() {
	return data_7;
}
void set_data_8(String data) {
	data_8 = data;
}
String get_data_8() {
	return data_8;
}
void set_data_9(String data) {
	data_9 = data;
}
String get_data_9() {
	return data_9;
}
void set_data_10(String data) {
	data_10 = data;
}
String get_data_10() {
	return data_10;
}
void set_data_11(String data) {
	data_11 = data;
}
String get_data_11() {
	return data_11;
}
void set_data_12(String data) {
	data_12 = data;
}
String get_data_12() {
	return data_12;
}
void set_data_13(String data) {
	data_13 = data;
}
String get_data_13() {
	return data_13;
}
void set_data_14(String data) {
	data_14 = data;
}
String get_data_14() {
	return data_14;
}
void set_data_15(String data) {
	data_15 = data;
}
String get_data_15() {
	return data_15;
}
void set_data_16(String data) {
	data_16 = data;
}
String get_data_16() {
	return data_16;
}
void set_data_17(String data) {
	data_17 = data;
}
String get_data_17() {
	return data_17;
}

void set_data_18(String data) {
	data_18 = data;
}
String get_data_18() {
	return data_18;
}

void set_data_19(String data) {
	data_19 = data;
}
String get_data_19() {
	return data_19;
}

void set_data_20(String data) {
	data_20 = data;
}
/**
 * This is the last slot, and there is no index-based access, so code that reads all twenty values
 * must call each getter by name.
 */
String get_data_20() {
	return data_20;
}
}
