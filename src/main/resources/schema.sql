-- 员工卡打印管理的数据库结构（PostgreSQL）。代码列的取值见 AppConstant 的代码表。

-- 员工卡（制卡查询）
CREATE TABLE IF NOT EXISTS employee_card (
    employee_id    varchar(20)  NOT NULL,             -- 工号
    employee_name  varchar(50)  NOT NULL,             -- 姓名
    sex            varchar(2),                        -- 性别 CERTIFICATE_SEX
    logical_id     varchar(20)  NOT NULL,             -- 逻辑卡号
    use_state      varchar(2)   NOT NULL,             -- 状态 ET_STATE：0 制卡（已发行），1 退卡
    department     varchar(4),                        -- 单位 EMPLOYEE_DEPARTMENT
    position       varchar(4),                        -- 职务 EMPLOYEE_POSITION
    employee_class varchar(2),                        -- 级别 EMPLOYEE_CLASS
    photo_path     varchar(200),                      -- 相片地址
    make_oper      varchar(50),                       -- 制卡人
    make_time      timestamp    NOT NULL DEFAULT now(), -- 制卡时间（受理日期）
    return_oper    varchar(50),                       -- 退卡人
    return_time    timestamp                          -- 退卡时间
);

-- 记名卡
CREATE TABLE IF NOT EXISTS sign_card (
    identity_type  varchar(4)   NOT NULL,             -- 证件类型 CERTIFICATE_TYPE
    identity_id    varchar(40)  NOT NULL,             -- 证件号
    card_main_id   varchar(2)   NOT NULL,             -- 票卡主类型，如 02
    card_sub_id    varchar(2)   NOT NULL,             -- 票卡子类型，如 01
    name           varchar(50)                        -- 姓名
);

-- 打印记录
CREATE TABLE IF NOT EXISTS card_print (
    name           varchar(50),
    gender         varchar(2),
    identity_type  varchar(4),
    identity_id    varchar(40),
    card_type      varchar(4),                        -- 票卡类型 TICKET_TYPE
    department     varchar(4),
    position       varchar(4),
    employee_class varchar(2),
    logical_id     varchar(20),
    issue_time     varchar(20),                       -- 发卡日期（卡上读出）
    photo_name     varchar(300),
    remark         varchar(100),
    print_oper     varchar(50)  NOT NULL,             -- 操作员
    print_time     timestamp    NOT NULL DEFAULT now()
);

-- 操作日志
CREATE TABLE IF NOT EXISTS operate_log (
    oper_id        varchar(50),
    oprt_content   varchar(500),
    oprt_result    varchar(2),                        -- 0 成功，1 失败
    oprt_time      timestamp    NOT NULL DEFAULT now()
);
