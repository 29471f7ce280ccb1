/*
 * Nested holders mirror the weather answer level by level. Reading the temperature takes
 * getData().getWeather().getResult().getTemp(). A level left unset is null, so each step of that
 * chain needs a null check.
 */
package com.example.yimin.yiminlodge.bean;

/** The weather answer: data.weather.result. */
public class NewTianqi {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Weather weather;

        public Weather getWeather() {
            return weather;
        }
    }

    public static class Weather {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    /**
     * All four values are text, the temperature too, so showing them needs no conversion but doing
     * arithmetic needs parsing.
     */
    public static class Result {
        private String temp;
        private String weather;
        private String winddirect;
        private String windpower;

        public String getTemp() {
            return temp;
        }

        public String getWeather() {
            return weather;
        }

        public String getWinddirect() {
            return winddirect;
        }

        public String getWindpower() {
            return windpower;
        }
    }
}
